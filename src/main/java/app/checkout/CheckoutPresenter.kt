/*
 * Runs the checkout screen: it loads the region, cart items and order summary on the io scheduler
 * and hands results to the view on the main thread. Order choices such as points use, comment and
 * desired time live in AppSettings.orderDetails. confirmOrder places the order through the
 * checkout coordinator. Google Pay starts in payWithGoogle, which stores the pending order in
 * googlePayOrder and asks PaymentCallback to build the request; onGooglePaymentResult later sends
 * the token to the server. Region must be loaded first, or payWithGoogle finds no gateway and
 * reports Google Pay unavailable.
 */
package app.checkout

import bonus.BonusCheck
import app.events.MenuGroupListener
import app.cart.CartManager
import cart.CartOptions
import com.squareup.moshi.Moshi
import com.telvavik.deliveryguru.data.api.models.Order
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.ui.checkout.CheckoutCoordinator
import com.telvavik.deliveryguru.ui.checkout.paymentmethod.PaymentMethodHelper
import com.telvavik.deliveryguru.utils.AppSchedulers
import com.telvavik.deliveryguru.utils.AppSettings
import com.telvavik.deliveryguru.utils.UpdateEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import timber.log.Timber
import app.handlers.CartRepository
import app.menu.MenuRepository
import model.CheckoutResult
import java.math.BigDecimal
import orders.OrderService
import app.ui.base.BasePresenter
import repository.PromoCodesRepository
import app.delivery.functions.RegionRepository

/**
 * Dependencies are public properties so helper callbacks such as PaymentCallback can reach the
 * payment helper and view through the presenter.
 */
class CheckoutPresenter(val appSchedulers: AppSchedulers,
                        val orderService: OrderService,
                        val checkoutCoordinator: CheckoutCoordinator,
                            val cartManager: CartManager,
                        val paymentMethodHelper: PaymentMethodHelper,
    val promoCodesRepository: PromoCodesRepository,
                        val regionRepository: RegionRepository,
                        val cartItemLayoutBinding: CartRepository,
                        menuRepository: MenuRepository,
                        val moshi: Moshi,
    ) : BasePresenter<CheckoutListener>() {
    /**
     * The last order calculated by loadOrderSummary; null until that request succeeds.
     */
    var order: Order? = null
    /**
     * Set by loadRegion; while null, payWithGoogle sees no gateway or merchant id and cannot pay.
     */
    var region: Region? = null

    init {
        paymentMethodHelper.onPaymentResult = MenuGroupListener(3, this)
    }

    override fun onDestroy() {
        // drop the Google Pay result callback registered under request code 102
        paymentMethodHelper.activityResults.callbacks.remove(PaymentMethodHelper.REQUEST_GOOGLE_PAY)
        // Clears the desired time so the next checkout does not inherit it. The details are read,
        // changed and assigned back so the change goes through the setter.
        val orderDetails = AppSettings.orderDetails
        orderDetails.desiredAt = null
        AppSettings.orderDetails = orderDetails
        super.onDestroy()
    }


    fun setUsingPoints(using: Boolean) {
        // Points and promo codes exclude each other unless the region allows concurrent use. For
        // example, with concurrentUseEnabled false, turning points on empties the selected codes
        // and notifies listeners; turning points off keeps them.
        if (using && !AppSettings.regionSettings.privilegeSettings.concurrentUseEnabled) {
            promoCodesRepository.selectedPromoCodes = emptyList()
            promoCodesRepository.promoCodesUpdates.onNext(UpdateEvent)
        }
        val orderDetails = AppSettings.orderDetails
        orderDetails.usingPoints = using
        AppSettings.orderDetails = orderDetails
        // Both reloads run so the totals and cart reflect the new points choice.
        loadOrderSummary()
        loadCartItems()
    }

    fun loadCartItems() {
        // kept so the load can be run again later
        retryActions[1] = ::loadCartItems
        val options = orderService.defaultCartOptions()
        val manager = orderService.cartManager
        // The cart calculation runs off the main thread, and its result or error goes to the view
        // on the main thread.
        disposables.add(
            Single.fromCallable { manager.calculateOrder(options) }
                .subscribeOn(appSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ view.onCartRequested(it) }, { view.onError(it) })
        )
    }

    fun updateBonusPoints() {
        val pointsSettings = AppSettings.regionSettings.pointsSettings
        val clientPoints = AppSettings.regionSettings.client.points

        // Unlike the other loads, this calculation runs synchronously on the caller's thread,
        // using the client's points and excluding affiliates.
        val cartOrder = orderService.cartManager.calculateOrder(
            CartOptions(clientPoints, withoutAffiliates = true)
        )

        val enabled = pointsSettings.enabled
        val maxPercentageOfOrder = pointsSettings.maxPercentageOfOrder
        val usingPoints = AppSettings.orderDetails.usingPoints
        val discountedPrice = cartOrder.discountedPrice
        val canBeSpent = cartOrder.canBeSpent

        // One BonusCheck drives both the points switch and the shown limit, so the two stay
        // consistent.
        val checked = BonusCheck(
            enabled,
            maxPercentageOfOrder,
            discountedPrice,
            canBeSpent,
            clientPoints,
            usingPoints
        )
        Timber.d("Bonus checked $checked")

        view.showPointsSwitch(checked)
        view.showPointsLimit(checked)
    }

    fun setComment(comment: String) {
        val orderDetails = AppSettings.orderDetails
        orderDetails.comment = comment
        AppSettings.orderDetails = orderDetails
    }

    fun loadRegion() {
        runSafely { view.showLoading(true) }
        disposables.add(
            com.mapbox.maps.extension.style.utils.RxCalls.onIo(appSchedulers, regionRepository.fetchRegion())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    region = it
                    view.showLoading(false)
                    // A closed region is still stored; the view is only told it is closed.
                    if (!it.isOpened) {
                        view.showRegionClosed()
                    }
                }, { view.onError(it) })
        )
        // The cart load starts at once, alongside the region fetch rather than after it.
        loadCartItems()
    }

    fun loadOrderSummary() {
        // Points are refreshed synchronously before the summary request starts.
        updateBonusPoints()
        disposables.add(
            Single.fromCallable { orderService.getCalculatedOrder() }
                .subscribeOn(appSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    order = it
                    // The second value sums in Double before conversion, e.g. itemsPrice 10.0 plus
                    // deliveryPrice 2.5 gives 12.5.
                    view.onResult(CheckoutResult(BigDecimal.valueOf(it.totalPrice), BigDecimal.valueOf(it.itemsPrice + it.deliveryPrice)))
                }, { view.onFailure(it) })
        )
    }

    // The names the checkout screen and its listeners use, placing a confirmed order, and Google Pay
    val cart get() = cartItemLayoutBinding

    val coupons get() = promoCodesRepository

    val orderSubmitter get() = checkoutCoordinator

    val schedulers get() = appSchedulers

    /** The order placed and waiting for Google Pay, with the time until it is expected. */
    var googlePayOrder: Pair<Order, Long>? = null

    /**
     * These three delegate to the methods above under the names the screen uses.
     */
    fun setPrivilegeEnabled(enabled: Boolean) = setUsingPoints(enabled)

    fun updateSummary() = loadOrderSummary()

    fun onFormChanged(formData: FormData) = setComment(formData.comment)

    /** Places the order as the form stands (the user confirmed it): region, cart check, order, delivery time. */
    fun confirmOrder() {
        // Each step runs only after the previous one succeeds: fetch and store region, check cart,
        // create order, add delivery time. Any error skips the remaining steps and goes to the
        // error callback.
        view.showProgress()
        val submitter = orderSubmitter
        disposables.add(
            com.bumptech.glide.ServerCalls.withApiErrors(submitter.repository.api.fetchRegion(AppSettings.regionId))
                .map { app.filters.ResponseFilter(26, false).apply(submitter.repository.storeRegion(it)) as Region }
                .flatMap { submitter.checkCart() }
                .flatMap { submitter.createOrder(it) }
                .flatMap { submitter.withDeliveryTime(it) }
                .subscribeOn(appSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ PresenterCallback(this, 0).invoke(it) }, { PresenterCallback(this, 1).invoke(it) })
        )
    }

    /** Asks Google Pay again for the order placed and not paid yet. */
    fun confirmPayment() {
        // Does nothing when no order is waiting for payment.
        googlePayOrder?.let { payWithGoogle(it.first, it.second) }
    }

    /** The order is paid with Google Pay when it can pay (region's gateway and merchant); else the form is told Google Pay can't pay. */
    fun payWithGoogle(order: Order, time: Long) {
        // Stored before the readiness check so confirmPayment and onGooglePaymentResult can find
        // the order.
        googlePayOrder = Pair(order, time)
        // Captured now, so the readiness callback uses the region as it was at this call.
        val region = region
        // Paying needs readiness plus a non-empty gateway and merchant id. For example, ready true
        // with a null merchantId makes canPay false, and PaymentCallback then shows Google Pay
        // unavailable.
        paymentMethodHelper.isReadyToPay { ready ->
            val canPay = ready && !region?.gateway.isNullOrEmpty() && !region?.merchantId.isNullOrEmpty()
            PaymentCallback(this, region?.gateway.orEmpty(), region?.merchantId.orEmpty(), BigDecimal.valueOf(order.totalPrice), 0).invoke(canPay)
        }
    }

    /** Google Pay's answer (request 102): the payment's token goes to the server for the order. */
    fun onGooglePaymentResult(resultCode: Int, data: android.content.Intent?) {
        // A result with no pending order is ignored.
        val (order, time) = googlePayOrder ?: return
        // A cancelled or failed result shows the unavailable notice but keeps googlePayOrder, so
        // confirmPayment can try again.
        val payment = if (resultCode == android.app.Activity.RESULT_OK) com.google.android.gms.wallet.PaymentData.getFromIntent(data) else null
        if (payment == null) {
            view.showGooglePayUnavailable()
            return
        }
        disposables.add(
            com.bumptech.glide.ServerCalls.withApiErrors(orderSubmitter.repository.api.payWithGoogle(order.id, mapOf("token" to payment.toJson())))
                .subscribeOn(appSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Cleared only after the server accepts the token; on error the order stays
                    // pending for another attempt.
                    googlePayOrder = null
                    GooglePaymentResultHandler(this, order, time).invoke(it)
                }, { view.onException(it) })
        )
    }
}
