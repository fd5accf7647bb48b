/*
 * Shows a demo layout with a cart button, a plain button and a phone input, and binds them only
 * after all three child views are found. The cart button gets a CartButtonClickListener that holds
 * a fresh IntRef counter. Text changes in the phone input go to a MenuGroupListener built with
 * this activity. A missing child view ends onCreate with a NullPointerException that names it.
 */
package com.telvavik.deliveryguru.ui.demo

import android.os.Bundle
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.LinearLayoutCompat
import app.ui.base.BaseActivity
import handlers.CartButtonClickListener
import app.events.MenuGroupListener
import com.telvavik.deliveryguru.ui.widget.CartButton
import com.telvavik.deliveryguru.ui.widget.PhoneInputView
import kotlin.jvm.internal.Ref
import holders.CartItemLayoutBinding
import androidx.viewbinding.ViewBindings
import com.telvavik.deliveryguru.R

class DemoActivity : BaseActivity() {

    lateinit var binding: CartItemLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(R.layout.activity_demo, null, false)
        // missingId moves ahead of each lookup, so the thrown message names the first view not
        // found; for example, phone when cart_button and go both exist.
        var missingId = R.id.cart_button
        val cartButtonView = ViewBindings.findChildViewById(view, R.id.cart_button) as CartButton?
        if (cartButtonView != null) {
            missingId = R.id.go
            val buttonView = ViewBindings.findChildViewById(view, R.id.go) as AppCompatButton?
            if (buttonView != null) {
                missingId = R.id.phone
                val phoneInputView = ViewBindings.findChildViewById(view, R.id.phone) as PhoneInputView?
                if (phoneInputView != null) {
                    // Reached only after all three lookups succeed; the go button is bound but
                    // gets no listener here.
                    val root = view as LinearLayoutCompat
                    binding = CartItemLayoutBinding(root, cartButtonView, buttonView, phoneInputView, 7)
                    setContentView(root)

                    // Each onCreate creates a new counter and hands it only to the cart
                    // button listener.
                    val counter = Ref.IntRef()

                    binding.cartButton.setClickListener(CartButtonClickListener(this, 14, counter))
                    binding.phoneInput.textChangedListener = MenuGroupListener(12, this)
                    return
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
