package app.checkout

import bonus.BonusCheck
import app.events.MenuGroupListener
import cart.CartManager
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
import layout.CartItemLayoutBinding
import logging.Logger
import menu.MenuRepository
import orders.OrderService
import presenter.BasePresenter
import repository.PromoCodesRepository
import app.delivery.functions.RegionRepository

/**
 * Presenter for checkout; order and region stay null until their loads first succeed.
 */
class CheckoutPresenter(val appSchedulers: AppSchedulers,
                        val orderService: OrderService,
                        val checkoutCoordinator: CheckoutCoordinator,
                            val cartManager: CartManager,
                        val paymentMethodHelper: PaymentMethodHelper,
    val promoCodesRepository: PromoCodesRepository,
                        val regionRepository: RegionRepository,
                        val cartItemLayoutBinding: CartItemLayoutBinding,
                        menuRepository: MenuRepository,
                        val moshi: Moshi,
    ) : BasePresenter<CheckoutListener>() {
    var order: Order? = null
    var region: Region? = null

    init {
        // Payment results from the helper are routed back to this presenter through this listener.
        paymentMethodHelper.onPaymentResult = MenuGroupListener(3, this)
    }

    override fun onDestroy() {
        // drop the Google Pay result callback registered under request code 102
        paymentMethodHelper.activityResults.callbacks.remove(102)
        // Order details are read, changed and written back through AppSettings, as in the setters
        // below.
        val orderDetails = AppSettings.orderDetails
        orderDetails.desiredAt = null
        AppSettings.orderDetails = orderDetails
    }


    fun setUsingPoints(using: Boolean) {
        // When the region disallows concurrent use, turning points on drops selected promo codes
        // and notifies subscribers; turning points off leaves them untouched.
        if (using && !AppSettings.regionSettings.privilegeSettings.concurrentUseEnabled) {
            promoCodesRepository.selectedPromoCodes = emptyList()
            promoCodesRepository.promoCodesUpdates.onNext(UpdateEvent)
        }
        val orderDetails = AppSettings.orderDetails
        orderDetails.usingPoints = using
        AppSettings.orderDetails = orderDetails
        // Summary and cart both depend on usingPoints, so both reload after it is saved.
        loadOrderSummary()
        loadCartItems()
    }

    fun loadCartItems() {
        // kept so the load can be run again later
        retryActions[1] = ::loadCartItems
        val options = orderService.defaultCartOptions()
        val manager = orderService.cartManager
        disposables.add(
            Single.fromCallable { manager.calculateOrder(options) }
                .subscribeOn(appSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ view.showCart(it) }, { view.showLoadingFailed(it) })
        )
    }

    fun updateBonusPoints() {
        val pointsSettings = AppSettings.regionSettings.pointsSettings
        val clientPoints = AppSettings.regionSettings.client.points

        // Unlike loadCartItems, this calculation runs on the calling thread and excludes
        // affiliates.
        val cartOrder = orderService.cartManager.calculateOrder(
            CartOptions(clientPoints, withoutAffiliates = true)
        )

        val enabled = pointsSettings.enabled
        val maxPercentageOfOrder = pointsSettings.maxPercentageOfOrder
        val usingPoints = AppSettings.orderDetails.usingPoints
        val discountedPrice = cartOrder.discountedPrice
        val canBeSpent = cartOrder.canBeSpent

        val checked = BonusCheck(
            enabled,
            maxPercentageOfOrder,
            discountedPrice,
            canBeSpent,
            clientPoints,
            usingPoints
        )
        Logger.debug("Bonus checked $checked")

        // The same check result is sent to both view callbacks, removal first.
        view.onItemRemoved(checked)
        view.onItemAdded(checked)
    }

    fun setComment(comment: String) {
        val orderDetails = AppSettings.orderDetails
        orderDetails.comment = comment
        AppSettings.orderDetails = orderDetails
    }

    fun loadRegion() {
        runSafely { view.isLoading(true) }
        disposables.add(
            com.mapbox.maps.extension.style.utils.a.g(appSchedulers, regionRepository.fetchRegion())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    region = it
                    view.isLoading(false)
                    // A closed region is still stored and loading still ends; the offline notice
                    // is shown in addition.
                    if (!it.isOpened) {
                        view.showRegionOffline()
                    }
                }, { view.showLoadingFailed(it) })
        )
        // Cart loading starts immediately rather than after the region arrives, so both requests
        // run at once.
        loadCartItems()
    }

    fun loadOrderSummary() {
        // Bonus points are computed synchronously before the summary request is started.
        updateBonusPoints()
        disposables.add(
            Single.fromCallable { orderService.getCalculatedOrder() }
                .subscribeOn(appSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    order = it
                    view.showOrderSummary(it)
                }, { view.showOrderFailed(it) })
        )
    }
}
