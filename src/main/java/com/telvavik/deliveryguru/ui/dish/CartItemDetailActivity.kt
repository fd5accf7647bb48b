/*
 * Hosts a ProductFragment for one cart item inside a layout made of a toolbar app bar and a
 * fragment container. onCreate binds the nested toolbar, makes it the support action bar with a
 * back arrow, and adds the fragment only when the container is empty. The cart item id must arrive
 * in the launching intent; without it onCreate throws IllegalStateException.
 */
package com.telvavik.deliveryguru.ui.dish

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import app.ui.base.BaseControllerActivity
import com.google.android.gms.internal.measurement.CompositeBinding
import com.telvavik.deliveryguru.R
import dagger.hilt.android.AndroidEntryPoint
import app.fragment.ProductFragment
import extras.BundleExtras
import androidx.viewbinding.ViewBindings

@AndroidEntryPoint
class CartItemDetailActivity : BaseControllerActivity(), dagger.hilt.internal.GeneratedComponentManager<Any> {

    override val titleResId = R.string.dish_customize_title

    @JvmField
    var injected = false

    private val componentManager by lazy { managers.ActivityComponentManager(this) }

    init {
        addOnContextAvailableListener(app.dispatch.ActivityInjector(this, 8))
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    lateinit var binding: CompositeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(R.layout.activity_cart_item_detail, null, false)
        // missingId stays on the app bar unless the toolbar is found, in which case it is switched
        // to fragment_container before the throw.
        var missingId = R.id.product_app_bar
        // The toolbar is bound through CompositeBinding.bind before the fragment container is checked.
        val toolbarView: View? = ViewBindings.findChildViewById(view, R.id.product_app_bar)
        if (toolbarView != null) {
            val toolbarBinding = CompositeBinding.bind(toolbarView)
            if (ViewBindings.findChildViewById(view, R.id.fragment_container) as FrameLayout? != null) {
                val layout = view as FrameLayout
                binding = CompositeBinding(layout, toolbarBinding, layout)
                setContentView(layout)

                (binding.c as CompositeBinding).let {
                    // binding.c holds the nested toolbar binding, and that binding's c is cast to
                    // the Toolbar that becomes the action bar.
                    setSupportActionBar(it.c as Toolbar)
                    (it.c as Toolbar).run {
                        setNavigationIcon(R.drawable.ic_action_arrow_back)
                    }
                }

                val fm = supportFragmentManager
                // The fragment manager restores its fragments when the activity is recreated, so a
                // fragment is added only when none sits in the container; this keeps a rotated
                // screen from stacking a second ProductFragment.
                if (fm.findFragmentById(R.id.fragment_container) as ProductFragment? == null) {
                    // The id is read under PARAM_CART_ITEM_ID and handed to the fragment under
                    // EXTRA_CART_ITEM_ID; an intent with no extras yields null here and so reaches
                    // the throw.
                    val itemCartId: Long? = intent.extras?.let { BundleExtras.getLongOrNull(it, "PARAM_CART_ITEM_ID") }
                    if (itemCartId == null) {
                        throw IllegalStateException()
                    }
                    val fragment = ProductFragment()
                    fragment.arguments = bundleOf("EXTRA_CART_ITEM_ID" to itemCartId)
                    fm.beginTransaction().add(R.id.fragment_container, fragment).commit()
                }
                return
            }
            missingId = R.id.fragment_container
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
