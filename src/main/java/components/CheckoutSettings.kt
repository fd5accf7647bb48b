/*
 * Wraps several different view layouts behind one ViewRootBinding, keeping their views in five
 * untyped slots whose meaning depends on which constructor filled them and on the kind code. The
 * static bind functions look up required child views by id and throw, naming the first one that is
 * absent. getRoot casts the primary slot to the layout type that matches the kind. For the
 * payment-section variant, showBindings fills the container with one row per saved binding plus a
 * trailing row, highlights the row that matches the selected binding, and routes row clicks back
 * to this object.
 */
@file:Suppress("UNCHECKED_CAST")

package components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import bindings.ViewRootBinding
import checkout.PaymentSection
import clicks.SelectClickListener
import com.telvavik.deliveryguru.data.api.models.PaymentBindingJson
import com.telvavik.deliveryguru.ui.widget.CartButton
import com.telvavik.deliveryguru.ui.widget.NavbarTitleContainer
import com.telvavik.deliveryguru.ui.widget.cartview.CartView
import common.TextLabel
import listitems.PaymentItemBinding
import payment.BindingClickListener
import app.deliveryguru.callbacks.BindingItem
import app.deliveryguru.callbacks.BindingSelectListener
import androidx.viewbinding.ViewBindings
import androidx.core.widget.TextViewCompat
import com.telvavik.deliveryguru.R

class CheckoutSettings : ViewRootBinding {
    /**
     * Selects the cast that getRoot applies to primary; the bind functions set it to 15, 16 or 18,
     * and the payment and coordinator constructors fix it at 1 and 13.
     */
    @JvmField
    val kind: Int
    /**
     * These five slots are generic holders, so callers must cast them according to the constructor
     * that filled them; for example, showBindings expects primary to be a ViewGroup and value to
     * be a TextLabel.
     */
    @JvmField
    var primary: Any? = null
    @JvmField
    var method: Any? = null
    @JvmField
    var value: Any? = null
    @JvmField
    var extra: Any? = null
    @JvmField
    var registry: Any? = null

    /**
     * Leaves every slot null, so calling getRoot on such an object fails at the cast.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Used by all three bind functions; the last view lands in registry.
     */
    constructor(view: ViewGroup, iv: View, tvPlaceholder: View, tvSource: TextView, tvDest: View, kind: Int) {
        this.kind = kind
        primary = view; method = iv; value = tvPlaceholder; extra = tvSource; registry = tvDest
    }

    /**
     * The cart view is stored in registry, and root in primary.
     */
    constructor(root: ViewGroup, back: Any?, logo: View, nav: Any?, title: ViewGroup, cart: Any?, kind: Int) {
        this.kind = kind
        primary = root; method = back; value = logo; extra = nav; registry = cart
    }

    /**
     * This is the only constructor that puts a TextLabel into value, which showBindings requires.
     */
    constructor(container: ViewGroup, section: PaymentSection, label: TextLabel, listener: BindingSelectListener) {
        kind = 1
        primary = container; method = section; value = label; extra = listener
    }

    /**
     * errorBinding is a nested CheckoutSettings kept in extra, and webView is kept in registry.
     */
    constructor(
        root: CoordinatorLayout,
        progress: ProgressBar,
        centerProgress: ProgressBar,
        swipeRefresh: CoordinatorLayout,
        errorBinding: CheckoutSettings,
        webView: WebView
    ) {
        kind = 13
        primary = root; method = progress; value = centerProgress; extra = errorBinding; registry = webView
    }

    /**
     * Kinds 9 to 17 map to specific layout classes, and any other kind, including 1 and 18, casts
     * to Toolbar; a mismatch throws ClassCastException.
     */
    override fun getRoot(): View = when (kind) {
        9 -> primary as ConstraintLayout
        10 -> primary as FrameLayout
        11 -> primary as ConstraintLayout
        12 -> primary as ConstraintLayout
        13 -> primary as CoordinatorLayout
        14 -> primary as FrameLayout
        15 -> primary as ConstraintLayout
        16 -> primary as LinearLayout
        17 -> primary as ConstraintLayout
        else -> primary as Toolbar
    }

    fun showBindings(bindings: ArrayList<*>, selected: PaymentBindingJson?) {
        // Overwrites registry with the current selection, so the comparisons below and the
        // trailing row's style both read it.
        registry = selected
        val container = primary as ViewGroup
        for (binding in bindings) {
            val item = binding as BindingItem
            // R.style.TextAppearance_PaymentBinding_Selected marks the selected binding, R.style.TextAppearance_PaymentBinding the others.
            var style = R.style.TextAppearance_PaymentBinding
            // Inflates each row against the container's own context and parent.
            val itemBinding = PaymentItemBinding.inflate(LayoutInflater.from(container.context), container)
            val id = item.id
            val root: View = itemBinding.root
            // Tags the row with the binding id so that the row view identifies its binding.
            root.tag = id
            val titleView = itemBinding.title
            val title = item.title
            titleView.text = title
            // A freshly built PaymentBindingJson from the item's type and title is compared with
            // the selection; when selected is null, no row matches.
            if (PaymentBindingJson(item.type, title) == registry as PaymentBindingJson?) {
                style = R.style.TextAppearance_PaymentBinding_Selected
            }
            TextViewCompat.setTextAppearance(titleView, style)
            // A single listener class handles both actions, told apart by the code 0 for a row tap
            // and 1 for a delete tap.
            root.setOnClickListener(BindingClickListener(this, item, 0))
            val deleteListener = BindingClickListener(this, item, 1)
            itemBinding.deleteButton.setOnClickListener(deleteListener)
        }
        // The trailing row is added only when at least one binding exists, so an empty list leaves
        // the container with no new rows.
        if (!bindings.isEmpty()) {
            // Trailing row that cannot be deleted.
            val itemBinding = PaymentItemBinding.inflate(LayoutInflater.from(container.context), container)
            // Its text comes from the TextLabel in value rather than from a binding.
            val textRes = (value as TextLabel).textRes
            val titleView = itemBinding.title
            titleView.setText(textRes)
            // This row is highlighted exactly when no binding is selected, so at most one row ends
            // up with the selected style.
            TextViewCompat.setTextAppearance(titleView, if (registry as PaymentBindingJson? == null) R.style.TextAppearance_PaymentBinding_Selected else R.style.TextAppearance_PaymentBinding)
            // Only the title is clickable here, and it uses code 2 instead of a
            // BindingClickListener.
            titleView.setOnClickListener(SelectClickListener(2, this))
            val deleteButton: View = itemBinding.deleteButton
            // The delete button is hidden rather than removed, so the row keeps the same layout as
            // the others.
            deleteButton.visibility = View.GONE
        }
    }

    companion object {
        @JvmField
        var instance: CheckoutSettings? = null

        @JvmStatic
        fun bindPlaceholder(view: View): CheckoutSettings {
            // id always holds the id about to be looked up. If the image is found but the next
            // view is missing, id already holds that next id, and the exception names it.
            var id = R.id.emptyImage
            val image = ViewBindings.findChildViewById(view, R.id.emptyImage) as AppCompatImageView?
            if (image != null) {
                id = 2131296623
                val button = ViewBindings.findChildViewById(view, 2131296623) as AppCompatButton?
                if (button != null) {
                    id = 2131296627
                    val title = ViewBindings.findChildViewById(view, 2131296627) as AppCompatTextView?
                    if (title != null) {
                        id = 2131296630
                        val message = ViewBindings.findChildViewById(view, 2131296630) as AppCompatTextView?
                        if (message != null) {
                            return CheckoutSettings(view as ConstraintLayout, image, button, title, message, 15)
                        }
                    }
                }
            }
            // Reached when any lookup returns null; the resource name is resolved from the same
            // view's resources.
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        @JvmStatic
        fun bindCartBar(view: View): CheckoutSettings {
            // This cast runs before any lookup, so a root of the wrong type throws
            // ClassCastException instead of the missing-view error.
            val layout = view as LinearLayout
            var id = R.id.buttons
            val bar = ViewBindings.findChildViewById(view, R.id.buttons) as RelativeLayout?
            if (bar != null) {
                id = R.id.cart_button
                val cartButton = ViewBindings.findChildViewById(view, R.id.cart_button) as CartButton?
                if (cartButton != null) {
                    id = 2131296899
                    val firstText = ViewBindings.findChildViewById(view, 2131296899) as TextView?
                    if (firstText != null) {
                        id = 2131296998
                        val secondText = ViewBindings.findChildViewById(view, 2131296998) as TextView?
                        if (secondText != null) {
                            return CheckoutSettings(layout, bar, cartButton, firstText, secondText, 16)
                        }
                    }
                }
            }
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        @JvmStatic
        fun bindCartToolbar(view: View): CheckoutSettings {
            var id = R.id.toolbar_cart
            val cartView = ViewBindings.findChildViewById(view, R.id.toolbar_cart) as CartView?
            if (cartView != null) {
                id = 2131296820
                // This view, along with the toolbar title and the menu title layout below, is only
                // checked for presence and is not stored.
                if (ViewBindings.findChildViewById(view, 2131296820) as NavbarTitleContainer? != null) {
                    id = R.id.menuArrow
                    val image = ViewBindings.findChildViewById(view, R.id.menuArrow) as AppCompatImageView?
                    if (image != null) {
                        id = R.id.menu_title
                        val titleView = ViewBindings.findChildViewById(view, R.id.menu_title) as TextView?
                        if (titleView != null) {
                            id = R.id.toolbar_title
                            if (ViewBindings.findChildViewById(view, R.id.toolbar_title) as TextView? != null) {
                                id = R.id.menu_title_layout
                                if (ViewBindings.findChildViewById(view, R.id.menu_title_layout) as LinearLayout? != null) {
                                    // The toolbar is passed twice, so it fills both primary and
                                    // registry; kind 18 falls into getRoot's Toolbar branch.
                                    val toolbar = view as Toolbar
                                    return CheckoutSettings(toolbar, cartView, image, titleView, toolbar, 18)
                                }
                            }
                        }
                    }
                }
            }
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

    }
}
