/*
 * Holds the title and value texts of a checkout section, looked up once by id, and exposes the
 * root as whichever layout type the caller expects.
 */
package app.section

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.telvavik.deliveryguru.R

/** A checkout section (layouts layout_checkout_address, with a ConstraintLayout root, and layout_checkout_payment). */
class SectionBinding private constructor(val root: ViewGroup) {
    val titleView: TextView = root.findViewById(R.id.sectionTitle)
    val valueView: TextView = root.findViewById(R.id.sectionValue)

    /**
     * Each cast is checked on read; calling the one that does not match the section's layout
     * throws ClassCastException.
     */
    val linearRoot: LinearLayout get() = root as LinearLayout

    val constraintRoot: ConstraintLayout get() = root as ConstraintLayout

    companion object {
        @JvmStatic
        fun bind(view: View): SectionBinding = SectionBinding(view as ViewGroup)
    }
}
