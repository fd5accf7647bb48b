/*
 * Presenter for the cart screen's promo codes and totals. Once a view is attached, it follows cart
 * updates and the promo-code list signal. Its actions run on background schedulers, and results
 * come back on the main thread to CartPresenterCallback kinds or CartCallbackReference. A code
 * goes from checkPromoCode through server validation to CartCallbackReference kind 0, which stores
 * pendingPromoCode. applyPendingPromoCode then appends that code and signals. The shared state is
 * promoCodesRepository.promoCodes, which is always replaced as a whole and followed by
 * promoCodesSubject.onNext(Signal). Every subscription goes into disposables.
 */
package app.actions

import app.analytics.Tracker
import app.callbacks.ViewCallback
import app.errors.ErrorConsumer
import app.inject.CalculationParams
import app.inject.CartAction
import app.inject.CartCallable
import app.cart.CartManager
import app.delivery.functions.PromoCodeRepository
import app.delivery.functions.RegionRepository
import app.ui.base.MenuPresenter
import com.telvavik.deliveryguru.data.api.models.PromoCode
import com.telvavik.deliveryguru.utils.AppSchedulers
import com.telvavik.deliveryguru.utils.AppSettings
import com.telvavik.deliveryguru.utils.Signal
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class CartPromoPresenter(val cartManager: CartManager,
                         val appSchedulers: AppSchedulers,
                         val navigator: B5.CartItemClickListener?,
                         val promoCodesRepository: PromoCodeRepository,
                         val regionRepository: RegionRepository,
                         val tracker: Tracker?) : MenuPresenter<ViewListener>() {
    /**
     * CartCallbackReference kind 0 sets this for an active code, and applyPendingPromoCode reads
     * it. It is not reset after being added.
     */
    var pendingPromoCode: PromoCode? = null

    override fun onViewAttached(view: ViewListener) {
        super.onViewAttached(view)

        disposables.add(cartManager.cartUpdates
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CartPresenterCallback(this, 3), ErrorConsumer(19, false)))

        // Emits once immediately, then on every change of the promo code list
        disposables.add(promoCodesRepository.promoCodesSubject
            .startWithItem(Signal)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CartPresenterCallback(this, 4), ErrorConsumer(19, false)))
    }

    fun applyPendingPromoCode() {
        // With no pending code, this does nothing, and no progress is shown.
        pendingPromoCode?.let {
            // Example: with maxPromoCodes 2 and two codes held, the list is cleared and signalled,
            // and then the new code is added, leaving one. At the limit, the new code replaces all
            // the others, and two signals are sent.
            if (promoCodesRepository.promoCodes.size == AppSettings.regionSettings.
                            promoCodesSettings.maxPromoCodes) {
                promoCodesRepository.promoCodes = emptyList()
                promoCodesRepository.promoCodesSubject.onNext(Signal)
            }
            // Without concurrent use, points are turned off when a code is applied. The copy is
            // written back through AppSettings.orderDetails so the change goes through that
            // property's setter.
            if (!AppSettings.regionSettings.privilegeSettings.concurrentUseEnabled && AppSettings.orderDetails.usingPoints) {
                val orderDetails = AppSettings.orderDetails
                orderDetails.usingPoints = false
                AppSettings.orderDetails = orderDetails
            }
            view.showProgress()
            // The list is replaced with a new one rather than changed in place, and the signal
            // follows so subscribers read the updated list.
            promoCodesRepository.promoCodes = promoCodesRepository.promoCodes + it
            promoCodesRepository.promoCodesSubject.onNext(Signal)
        }
    }

    fun subscribeRegion() {
        withView(ViewCallback(3, this))
        val region = com.mapbox.maps.extension.style.utils.RxCalls.onIo(appSchedulers, regionRepository.regionObservable())
        disposables.add(region
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CartPresenterCallback(this, 1), CartPresenterCallback(this, 2)))
    }

    fun refreshCart() {
        // Each refresh builds new CalculationParams for CartCallable kind 0.
        val params = CalculationParams()
        disposables.add(Single.fromCallable(CartCallable(cartManager, 0, params))
            .subscribeOn(appSchedulers.background())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CartPresenterCallback(this, 5), ErrorConsumer(19, false)))
    }

    fun loadCartTotals() {
        view.showProgress()
        // CartAction kind 1 runs in the background and then emits Signal, which
        // CartPresenterCallback kind 6 maps to another stream. Results go to kind 7 and errors to
        // kind 8. subscribeOn sits below flatMap but still moves the upstream chain to the
        // background.
        disposables.add(Completable.fromAction(CartAction(cartManager, 1))
            .toSingleDefault(Signal)
            .toObservable()
            .flatMap(CartPresenterCallback(this, 6))
            .subscribeOn(appSchedulers.background())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CartPresenterCallback(this, 7), CartPresenterCallback(this, 8)))
    }

    fun checkPromoCode(code: String) {
        // An empty code returns at once, with no progress and no request.
        if (code.isEmpty()) return

        // The total is read on the calling thread, so validation uses the cart total at the moment
        // of the click.
        val total = cartManager.getTotal()
        val check = com.mapbox.maps.extension.style.utils.RxCalls.onIo(appSchedulers,
                promoCodesRepository.validatePromoCode(total, code))
        // These arguments bind this presenter to CartCallbackReference kind 0 for a validated code
        // and kind 1 for a failed check.
        disposables.add(check
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                CartCallbackReference(1, this, CartPromoPresenter::class.java, "handlePromoCodeCheckResult",
                        "handlePromoCodeCheckResult(Lcom/telvavik/deliveryguru/data/api/models/PromoCode;)V", 0, 0),
                CartCallbackReference(1, this, CartPromoPresenter::class.java, "handlePromoCodeCheckError",
                        "handlePromoCodeCheckError(Ljava/lang/Throwable;)V", 0, 1)))
    }

    /** The cart as the server checks it. */
    val cartRepository: app.handlers.CartRepository
        get() = (com.telvavik.deliveryguru.App.instance.appComponent as app.inject.AppComponent).cartRepositoryProvider.get()
}
