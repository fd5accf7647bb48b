/*
 * Inflates the checkout layout and resolves its views by id when the binding is built; the address
 * and payment sections and the time block are wrapped through their own bind functions. A layout
 * missing any of these ids fails at construction, and the private constructor leaves inflate as
 * the only entry point.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import app.section.SectionBinding
import app.timelayout.LayoutTimeBinding
import com.telvavik.deliveryguru.R

/** The views of the checkout screen (layout activity_checkout). */
class ActivityCheckoutBinding private constructor(val root: View) {
    /**
     * Field names do not always match the ids: content reads checkoutContent and backButton reads
     * checkoutBackButton.
     */
    val content: View = root.findViewById(R.id.checkoutContent)
    val backButton: ImageButton = root.findViewById(R.id.checkoutBackButton)
    val scrollView: ScrollView = root.findViewById(R.id.scrollView)
    val orderTypeView: TextView = root.findViewById(R.id.orderTypeView)
    /**
     * Two separate SectionBinding instances over two included views of the same kind, one for the
     * address and one for payment.
     */
    val addressSection: SectionBinding = SectionBinding.bind(root.findViewById(R.id.addressSection))
    val paymentSection: SectionBinding = SectionBinding.bind(root.findViewById(R.id.paymentSection))
    val timeLayout: LayoutTimeBinding = LayoutTimeBinding.bind(root.findViewById(R.id.timeLayout))
    /**
     * The people row: its count view and the minus and plus buttons around it.
     */
    val peopleRow: View = root.findViewById(R.id.peopleRow)
    val peopleCountView: TextView = root.findViewById(R.id.peopleCountView)
    val peopleMinusButton: Button = root.findViewById(R.id.peopleMinusButton)
    val peoplePlusButton: Button = root.findViewById(R.id.peoplePlusButton)
    val pointsSwitch: CompoundButton = root.findViewById(R.id.pointsSwitch)
    val commentView: EditText = root.findViewById(R.id.commentView)
    val cartToggleView: TextView = root.findViewById(R.id.cartToggleView)
    val cartItemsContainer: LinearLayout = root.findViewById(R.id.cartItemsContainer)
    val summaryView: TextView = root.findViewById(R.id.summaryView)
    val totalView: TextView = root.findViewById(R.id.totalView)
    val submitButton: Button = root.findViewById(R.id.submitButton)
    val termsView: TextView = root.findViewById(R.id.termsView)
    val privacyView: TextView = root.findViewById(R.id.privacyView)
    /**
     * Read from checkoutProgress, not from an id named progressView.
     */
    val progressView: ProgressBar = root.findViewById(R.id.checkoutProgress)

    companion object {
        // Inflated without a parent and not attached; the caller places root.
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityCheckoutBinding =
            ActivityCheckoutBinding(inflater.inflate(R.layout.activity_checkout, null, false))
    }
}
