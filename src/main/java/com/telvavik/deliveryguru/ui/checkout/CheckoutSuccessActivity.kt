/*
 * Shows the order-success screen after checkout. onCreate binds the views, clears the cart, reads
 * the order ID from the intent and asks the presenter to load that order. The presenter answers
 * through onRegionOrder, which fills in the delivery-time text, wires the region click, reports a
 * "purchase" analytics event built from the order and stores its payment method. onDestroy
 * detaches the presenter, and fully tears it down only when the activity is finishing. The
 * component manager is created lazily under a lock on first request.
 */
package com.telvavik.deliveryguru.ui.checkout

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import app.ui.base.BaseControllerActivity
import extras.BundleExtras
import app.checkout.CheckoutSuccessPresenter
import app.checkout.RegionOrderListener
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.Order
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.ui.widget.styles.StyledTextView
import com.telvavik.deliveryguru.utils.AppSettings
import com.telvavik.deliveryguru.utils.CartAnalytics
import managers.ActivityComponentManager
import app.data.binding.CartItemLayoutBinding
import app.dispatch.ActivityInjector
import app.inject.AppComponent
import com.telvavik.deliveryguru.App
import app.dispatch.ClickHandler
import app.dispatch.DispatchClickListener
import dagger.hilt.internal.GeneratedComponentManager
import java.math.BigDecimal
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit
import androidx.viewbinding.ViewBindings

class CheckoutSuccessActivity : BaseControllerActivity(), RegionOrderListener, GeneratedComponentManager<Any> {

    /**
     * Volatile lets the unlocked null check in generatedComponent see a fully constructed manager.
     */
    @Volatile
    @JvmField
    var componentManager: ActivityComponentManager? = null

    @JvmField
    val componentManagerLock = Any()

    @JvmField
    var injected = false

    init {
        // Registering in init makes the injector run once the activity's context becomes
        // available.
        addOnContextAvailableListener(ActivityInjector(this, 3))
    }

    override fun onRegionOrder(region: Region, order: Order) {
        (binding.regionView as StyledTextView).setOnClickListener(DispatchClickListener(this, 2, region))
        // The delivery time is a required extra, and a missing one fails with
        // IllegalStateException.
        val deliveryTime = intent.extras?.let { BundleExtras.getLongOrNull(it, "PARAM_DELIVERY_TIME") }
                ?: throw IllegalStateException()
        (binding.deliveryTimeView as TextView).text = if (deliveryTime > 0)
                getString(R.string.order_success_delivery_time_desc_template, order.number, TimeUnit.MILLISECONDS.toMinutes(deliveryTime))
            else getString(R.string.order_success_delivery_time_desc_template_default, order.number)
        var paymentMethod: String? = null

        if (order.paymentMethod != null) {
            // Maps the payment type to an analytics label. For "online_card", the label depends on
            // hasCard, which onCreate sets before the order is loaded. Unknown types pass through
            // unchanged, and a null payment method leaves the label null.
            paymentMethod = when (order.paymentMethod!!.type) {
                "cash" -> "Cash"
                "online_card" -> {
                    if(hasCard) "CardBinding" else "Card"
                }
                "offline_card" -> "CardOffline"
                else -> order.paymentMethod!!.type
            }
        }

        val sum: BigDecimal = BigDecimal.valueOf(order.totalPrice)
        val shipmentMethod = order.shippingMethod?.type
        // Counts order entries plus gifts, so 3 items and 1 gift give 4.
        val menuItemQuantity = order.items.size + order.gifts.size
        val servingQuantity = order.totalItemCount()
        val persons = order.peopleCount
        var isDiscountAvailable = 0
        var discountPercent = 0
        var discountName: String? = null
        val discountTotal :BigDecimal

        // Only the first discount is reported. With no discounts, the flag and percent stay 0, the
        // name stays null and the total is zero.
        if (order.discounts.isNotEmpty()) {
            isDiscountAvailable = 1
            discountName = order.discounts[0].name
            discountPercent = order.discounts[0].percent
            discountTotal = order.discounts[0].discount
        }
        else discountTotal = BigDecimal.ZERO

        // LinkedHashMap keeps the parameters in insertion order.
        val params = LinkedHashMap<String, Any?>()
        params["PaymentMethod"] = paymentMethod
        params["Sum"] = sum
        params["OrderNumber"] = order.number
        // A null shipping method is reported as the string "null", because toString on a null
        // value returns that text.
        params["ShipmentMethod"] = shipmentMethod.toString().lowercase()
        params["MenuItemQuantity"] = menuItemQuantity
        params["ServingQuantity"] = servingQuantity
        params["Persons"] = persons
        params["isDiscountAvailable"] = isDiscountAvailable
        params["DiscountPercent"] = discountPercent
        params["DiscountName"] = discountName
        params["DiscountTotal"] = discountTotal

        CartAnalytics.reportEvent("purchase", params)

        // The payment method is saved only when it has a type.
        if (order.paymentMethod?.type != null) {
            AppSettings.paymentMethod = order.paymentMethod
        }
    }

    lateinit var presenter: CheckoutSuccessPresenter
    private var hasCard: Boolean = false

    private lateinit var binding: CartItemLayoutBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_checkout_success, null, false)
        // missingId tracks the view currently being checked, so the final exception names the
        // first missing one, in this order: callButtonView, callHintView, okButton, subtitleView,
        // titleView.
        var missingId = R.id.callButtonView
        val regionView = ViewBindings.findChildViewById(view, R.id.callButtonView) as StyledTextView?
        if (regionView != null) {
            missingId = R.id.callHintView
            if (ViewBindings.findChildViewById(view, R.id.callHintView) as TextView? != null) {
                missingId = R.id.okButton
                val doneButton = ViewBindings.findChildViewById(view, R.id.okButton) as AppCompatButton?
                if (doneButton != null) {
                    missingId = R.id.subtitleView
                    val deliveryTimeView = ViewBindings.findChildViewById(view, R.id.subtitleView) as TextView?
                    if (deliveryTimeView != null) {
                        missingId = R.id.titleView
                        if (ViewBindings.findChildViewById(view, R.id.titleView) as TextView? != null) {
                            val layout = view as LinearLayout
                            // callHintView and titleView are only checked for existence and are
                            // not passed to the binding.
                            binding = CartItemLayoutBinding(layout, regionView, doneButton, deliveryTimeView, 6)
                            setContentView(layout)
                            (binding.doneButton as AppCompatButton).setOnClickListener(ClickHandler(1, this))
                            // hasCard must be set before loadOrder, because onRegionOrder reads it
                            // to choose the payment label.
                            hasCard = AppSettings.orderDetails.card != null
                            AppSettings.saveOrderAddress(AppSettings.orderAddress)
                            cartManager.clear()
                            // The order ID is required, and a missing one fails with
                            // IllegalStateException.
                            val orderId = intent.extras?.let { BundleExtras.getLongOrNull(it, "PARAM_ORDER_ID") }
                                    ?: throw IllegalStateException()
                            val component = App.instance.appComponent as AppComponent
                            presenter = CheckoutSuccessPresenter(component.apiServiceProvider.get(), component.schedulersProvider.get())
                            // The presenter is attached before loadOrder so the loaded result has
                            // a view to reach.
                            presenter.attachView(this)
                            presenter.loadOrder(orderId)
                            return
                        }
                    }
                }
            }
        }
        // This line is reached only when one of the lookups above returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroy() {
        // The presenter is unset if onCreate threw before creating it. The check avoids
        // UninitializedPropertyAccessException in that case.
        if (::presenter.isInitialized) {
            presenter.detachView(this)
            // A full teardown happens only when the activity is finishing. Otherwise the presenter
            // is just detached.
            if (isFinishing) {
                presenter.destroyView(this)
                presenter.onDestroy()
            }
        }
        super.onDestroy()
    }

    // Lazily creates the component manager with double-checked locking
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    companion object {
        @JvmField
        val DEFAULT_VALUE = 0
    }
}
