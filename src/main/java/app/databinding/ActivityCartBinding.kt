/*
 * Inflates the cart layout and looks up each of its views by id once, when the binding is built;
 * the private constructor leaves inflate as the only way to get one.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.telvavik.deliveryguru.R

/** The views of the cart screen (layout activity_cart). */
class ActivityCartBinding private constructor(val root: View) {
    /**
     * Each lookup runs in a property initialiser, so a layout without one of these ids fails while
     * the binding is built rather than at first use.
     */
    val scrollView: NestedScrollView = root.findViewById(R.id.scrollView)
    val itemsContainer: LinearLayout = root.findViewById(R.id.itemsContainer)
    val emptyView: TextView = root.findViewById(R.id.emptyView)
    val promoCodeView: EditText = root.findViewById(R.id.promoCodeView)
    val applyPromoButton: Button = root.findViewById(R.id.applyPromoButton)
    val promoCodesContainer: LinearLayout = root.findViewById(R.id.promoCodesContainer)
    val totalView: TextView = root.findViewById(R.id.totalView)
    val progressView: ProgressBar = root.findViewById(R.id.progressView)
    val checkoutButton: Button = root.findViewById(R.id.checkoutButton)
    val closeButton: ImageButton = root.findViewById(R.id.closeButton)

    companion object {
        // Inflates with no parent and without attaching; the caller decides where root goes.
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityCartBinding = ActivityCartBinding(inflater.inflate(R.layout.activity_cart, null, false))
    }
}
