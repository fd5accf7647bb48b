/*
 * Serves the cart presenter as an Rx consumer or flatMap function, one object per kind: as a
 * consumer it routes results to the view, and as a function it ignores its input and starts a cart
 * validation.
 */
package app.actions

import app.cart.CartRequest
import com.telvavik.deliveryguru.data.api.models.CartValidationResponse
import com.telvavik.deliveryguru.data.api.models.Region
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import timber.log.Timber

/**
 * The cart presenter's Rx callbacks, by kind: 0 cart check failed, 1/2 region loaded/failed, 3 cart changed,
 * 4 promo codes changed, 5 cart calculated, 6 (flatMap) the cart check, 7/8 checked/failed.
 */
class CartPresenterCallback(private val presenter: CartPromoPresenter, private val kind: Int) :
    Consumer<Any>, Function<Any, ObservableSource<Any>> {

    override fun accept(value: Any) {
        val view = presenter.view
        when (kind) {
            1 -> {
                view.hideProgress()
                view.onRegionSelected(value as Region)
            }
            // Cart or promo code changes refresh the cart without touching the progress indicator.
            3, 4 -> presenter.refreshCart()
            5 -> {
                view.hideProgress()
                view.showOrder(value as CartRequest)
            }
            7 -> {
                view.hideProgress()
                view.showCartValidation(value as CartValidationResponse)
            }
            else -> {
                // Every kind without its own branch expects a Throwable here: it is logged, then
                // progress is hidden and the error shown.
                Timber.e(value as Throwable)
                view.hideProgress()
                view.showError(value)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any): ObservableSource<Any> =
        presenter.cartRepository.validate(true).toObservable() as ObservableSource<Any>
}
