package com.telvavik.deliveryguru.ui.checkout

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import app.cart.CartRequest
import app.checkout.CheckoutCheckedListener
import app.checkout.CheckoutClickListener
import app.checkout.CheckoutListener
import app.checkout.CheckoutNavigationAction
import app.checkout.CheckoutPresenter
import app.checkout.FormData
import app.checkout.FormTextWatcher
import app.checkout.PeopleCountCallbacks
import app.databinding.ActivityCheckoutBinding
import app.dispatch.ActivityInjector
import app.inject.AppComponent
import app.timechoose.TimeChooseDialog
import app.ui.base.BaseControllerActivity
import bonus.BonusCheck
import com.telvavik.deliveryguru.App
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.CartValidationResponse
import com.telvavik.deliveryguru.data.api.models.Order
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.entity.OrderDetails
import com.telvavik.deliveryguru.entity.ShippingType
import com.telvavik.deliveryguru.ui.checkout.paymentmethod.PaymentMethodHelper
import com.telvavik.deliveryguru.ui.menu.MenuActivity
import com.telvavik.deliveryguru.ui.onlinepayment.OnlinePaymentActivity
import com.telvavik.deliveryguru.utils.AppSettings
import dagger.hilt.internal.GeneratedComponentManager
import managers.ActivityComponentManager
import model.CheckoutResult
import orders.OrderService
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Checkout: order type, address, payment, time, persons, points, comment and the order's summary, then the order
 * is placed through [CheckoutPresenter] (online card and SBP continue on the bank's page, Google Pay on its sheet,
 * the rest on the success screen).
 */
class CheckoutActivity : BaseControllerActivity(), CheckoutListener, GeneratedComponentManager<Any>, TimeChooseDialog.Listener {

    @JvmField
    var injected = false

    private val componentManager by lazy { ActivityComponentManager(this) }

    init {
        addOnContextAvailableListener(ActivityInjector(this, 2))
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    lateinit var binding: ActivityCheckoutBinding

    lateinit var presenter: CheckoutPresenter

    lateinit var activityLauncher: CheckoutLauncher

    fun presenter(): CheckoutPresenter = presenter

    val snackbarHelper get() = dialogsController

    val region: Region? get() = presenter.region

    var isCartExpanded = false

    private var asSoonAsPossible = false

    private var cartRequest: CartRequest? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCheckoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        activityLauncher = CheckoutLauncher(this,
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onSectionResult() },
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onSectionResult() },
            binding)
        val component = App.instance.appComponent as AppComponent
        val cartRepository = component.cartRepositoryProvider.get()
        presenter = CheckoutPresenter(component.schedulersProvider.get(), OrderService(cartManager, cartRepository),
            CheckoutCoordinator(component.checkoutRepository(), cartRepository), cartManager,
            PaymentMethodHelper(this, component.moshi(), activityResultController), component.promoCodeRepositoryProvider.get(),
            component.regionRepositoryProvider.get(), cartRepository, component.menuRepositoryProvider.get(), component.moshi())

        binding.backButton.setOnClickListener { finish() }
        binding.paymentSection.root.setOnClickListener(CheckoutClickListener(this, 0))
        binding.orderTypeView.setOnClickListener(CheckoutClickListener(this, 1))
        binding.timeLayout.root.setOnClickListener(CheckoutClickListener(this, 2))
        binding.submitButton.setOnClickListener(CheckoutClickListener(this, 3))
        binding.termsView.setOnClickListener(CheckoutClickListener(this, 4))
        binding.privacyView.setOnClickListener(CheckoutClickListener(this, 5))
        binding.cartToggleView.setOnClickListener(CheckoutClickListener(this, 6))
        binding.addressSection.root.setOnClickListener(CheckoutClickListener(this, 7))
        val people = PeopleCountCallbacks(this)
        binding.peopleMinusButton.setOnClickListener { if (AppSettings.orderDetails.peopleCount > 1) people.onDecrement() }
        binding.peoplePlusButton.setOnClickListener { people.onIncrement() }
        binding.commentView.setText(AppSettings.orderDetails.comment.orEmpty())
        binding.commentView.addTextChangedListener(FormTextWatcher(0, this))
        binding.pointsSwitch.setOnCheckedChangeListener(CheckoutCheckedListener(this, 0))

        presenter.attachView(this)
        presenter.loadRegion()
        presenter.loadOrderSummary()
    }

    override fun onResume() {
        super.onResume()
        renderForm()
    }

    override fun onDestroy() {
        presenter.detachView(this)
        if (isFinishing) {
            presenter.destroyView(this)
            presenter.onDestroy()
        }
        super.onDestroy()
    }

    /** Back from the payment or address screen: the form and the prices follow the new choice. */
    private fun onSectionResult() {
        renderForm()
        presenter.loadOrderSummary()
        val target = activityLauncher.scrollTarget
        binding.scrollView.post { binding.scrollView.smoothScrollTo(0, target) }
    }

    /** The form as the order details stand. */
    fun renderForm() {
        val details = AppSettings.orderDetails
        val type = details.shippingType
        binding.orderTypeView.text = when (type) {
            ShippingType.DELIVERY -> getString(R.string.checkout_delivery)
            ShippingType.PICKUP -> getString(R.string.checkout_pickup) + (details.pickupPoint?.let { ": " + it.name } ?: "")
            else -> getString(R.string.checkout_no_order_type)
        }
        binding.addressSection.root.visibility = if (type == ShippingType.PICKUP) View.GONE else View.VISIBLE
        binding.addressSection.valueView.text = details.address?.address?.takeIf { it.isNotEmpty() } ?: getString(R.string.checkout_choose_address)
        val method = details.paymentMethod
        binding.paymentSection.valueView.text = when {
            method == null -> getString(R.string.checkout_choose_payment)
            details.changeFor != null -> method.name + " (" + details.changeFor + ")"
            details.card != null -> method.name + " " + details.card!!.label
            else -> method.name
        }
        if (type != null) showShippingError(false)
        if (method != null) showPaymentError(false)
        val desiredAt = details.desiredAt
        binding.timeLayout.timeShipping.text = when {
            desiredAt != null -> runCatching { TIME_FORMAT.format(Instant.parse(desiredAt)) }.getOrDefault(desiredAt)
            asSoonAsPossible -> getString(R.string.checkout_asap)
            else -> "—"
        }
        binding.peopleRow.visibility = if (AppSettings.personCountEnabled) View.VISIBLE else View.GONE
        updatePeopleCount(details)
    }

    fun formData(): FormData = FormData(binding.commentView.text.toString())

    fun showShippingError(show: Boolean) {
        binding.orderTypeView.error = if (show) getString(R.string.checkout_no_order_type) else null
    }

    fun showPaymentError(show: Boolean) {
        binding.paymentSection.valueView.error = if (show) getString(R.string.checkout_choose_payment) else null
    }

    fun isAsSoonAsPossible(): Boolean = asSoonAsPossible

    fun updatePeopleCount(details: OrderDetails) {
        binding.peopleCountView.text = getString(R.string.checkout_people, details.peopleCount)
    }

    /** Leaves checkout for [intent]'s screen, closing the screens above it. */
    fun openScreen(intent: Intent) {
        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
        finish()
    }

    override fun onTimeChosen(asSoonAsPossible: Boolean) {
        this.asSoonAsPossible = asSoonAsPossible
        binding.timeLayout.timeShipping.setTextAppearance(android.R.style.TextAppearance_Medium)
        renderForm()
    }

    private fun format(amount: BigDecimal): String =
        amount.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + " " + AppSettings.getCurrency().name

    private fun progress(show: Boolean) {
        binding.progressView.visibility = if (show) View.VISIBLE else View.GONE
        binding.submitButton.isEnabled = !show && region?.isOpened != false && cartRequest?.items?.isEmpty() != true
    }

    // The view calls (CheckoutListener), in the order the presenter makes them.

    /** The cart's lines, shown when the summary is expanded. */
    override fun onCartRequested(request: CartRequest) {
        cartRequest = request
        val container = binding.cartItemsContainer
        container.removeAllViews()
        for (item in request.items) {
            val row = TextView(this)
            row.text = item.menuItem.name + " × " + item.data.count + "  " + format(item.totalPrice())
            container.addView(row)
        }
        container.visibility = if (isCartExpanded) View.VISIBLE else View.GONE
        binding.cartToggleView.text = if (isCartExpanded) getString(R.string.checkout_hide_cart)
            else getString(R.string.checkout_show_cart, request.items.sumOf { it.data.count })
        if (request.items.isEmpty()) binding.totalView.text = getString(R.string.checkout_cart_empty)
        progress(binding.progressView.visibility == View.VISIBLE)
    }

    override fun onCartValidated(response: CartValidationResponse) = renderForm()

    /** The region or the cart could not be loaded: the error with a retry. */
    override fun onError(error: Throwable) {
        progress(false)
        errorsController.showError(error, getString(R.string.retry)) {
            presenter.loadRegion()
            presenter.loadOrderSummary()
        }
    }

    /** Placing the order failed. A cart the server changed is loaded again for the user to check. */
    override fun onException(error: Throwable) {
        progress(false)
        if (error is CheckoutCoordinator.OrderNotAcceptedException) {
            presenter.cart.reload().subscribe({ }, { })
            AlertDialog.Builder(this).setMessage(R.string.checkout_cart_changed)
                .setPositiveButton(android.R.string.ok) { _, _ -> CheckoutNavigationAction(this, 0).invoke() }
                .show()
        } else {
            errorsController.showError(error)
        }
    }

    /** The order's summary could not be priced. */
    override fun onFailure(error: Throwable) {
        binding.summaryView.text = error.message ?: getString(R.string.unknown_error)
    }

    /** Whether points may be used and are used (the switch, without telling its listener). */
    override fun showPointsSwitch(item: BonusCheck) {
        binding.pointsSwitch.setOnCheckedChangeListener(null)
        binding.pointsSwitch.isChecked = item.usingPoints
        binding.pointsSwitch.setOnCheckedChangeListener(CheckoutCheckedListener(this, 0))
        binding.pointsSwitch.visibility = if (item.enabled && item.clientPoints > 0) View.VISIBLE else View.GONE
    }

    /** How many points the order may take. */
    override fun showPointsLimit(item: BonusCheck) {
        binding.pointsSwitch.text = getString(R.string.checkout_points, item.canBeSpent.toPlainString())
    }

    override fun showLoading(loading: Boolean) = progress(loading)

    /** Online card or SBP: the order is paid on the bank's page. */
    override fun showOnlinePayment(order: Order, deliveryTime: Long?) {
        progress(false)
        startActivity(Intent(this, OnlinePaymentActivity::class.java)
            .putExtra("PARAM_ORDER_ID", order.id)
            .putExtra("PARAM_DELIVERY_TIME", deliveryTime ?: 0L)
            .putExtra("PARAM_PAYMENT_TYPE", AppSettings.orderDetails.paymentMethod?.type))
        finish()
    }

    /** Paid on delivery (or with Google Pay): the success screen. */
    override fun showOrderPlaced(order: Order, deliveryTime: Long) {
        progress(false)
        startActivity(Intent(this, CheckoutSuccessActivity::class.java)
            .putExtra("PARAM_ORDER_ID", order.id)
            .putExtra("PARAM_DELIVERY_TIME", deliveryTime))
        finish()
    }

    /** The cart was emptied: back to the menu. */
    override fun onCartCleared() = openScreen(Intent(this, MenuActivity::class.java))

    override fun onRegionSelected(region: Region) = renderForm()

    /** The price to pay and how it is made up. */
    override fun onResult(result: CheckoutResult) {
        binding.totalView.text = getString(R.string.checkout_total, format(result.price))
        val order = presenter.order ?: return
        binding.summaryView.text = getString(R.string.checkout_summary, format(BigDecimal.valueOf(order.itemsPrice)),
            format(BigDecimal.valueOf(order.deliveryPrice)), format(BigDecimal.valueOf(order.totalDiscount)),
            (order.bonusPoints?.pointsUsed ?: 0.0).toLong().toString())
    }

    /** The form is back (a payment ended). */
    override fun hideProgress() = progress(false)

    /** Points and promo codes can't go together: paying with points drops the codes, if the user agrees. */
    override fun showPrivilegeConflict() {
        AlertDialog.Builder(this)
            .setMessage(R.string.checkout_points_conflict)
            .setPositiveButton(R.string.checkout_points_confirm) { _, _ -> CheckoutNavigationAction(this, 10).invoke() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> presenter.updateBonusPoints() }
            .setOnCancelListener { presenter.updateBonusPoints() }
            .show()
    }

    override fun showProgress() = progress(true)

    /** The region is closed: no orders now. */
    override fun showRegionClosed() {
        progress(false)
        binding.submitButton.isEnabled = false
        Toast.makeText(this, R.string.checkout_region_closed, Toast.LENGTH_LONG).show()
    }

    /** Google Pay can't pay: another way to pay is needed. */
    override fun showGooglePayUnavailable() {
        progress(false)
        Toast.makeText(this, R.string.checkout_google_pay_unavailable, Toast.LENGTH_LONG).show()
    }

    /** The screens checkout opens for a result, and where to scroll back to afterwards. */
    class CheckoutLauncher(
        @JvmField val activity: CheckoutActivity,
        @JvmField val paymentLauncher: ActivityResultLauncher<Intent>,
        @JvmField val addressLauncher: ActivityResultLauncher<Intent>,
        @JvmField val binding: ActivityCheckoutBinding
    ) {
        @JvmField
        var scrollTarget = 0
    }

    companion object {
        const val REQUEST_CODE = 84

        private val TIME_FORMAT = DateTimeFormatter.ofPattern("EEE HH:mm").withZone(ZoneId.systemDefault())
    }
}
