/*
 * Handles clicks on the cart screen, with the action fixed at construction. Action 0 starts
 * checkout, 1 closes the screen, 2 checks the typed promo code, and any other value removes the
 * promo code held in the clicked view's tag. Removal replaces the repository's list and signals
 * promoCodesSubject, so CartPromoPresenter, which subscribes to that subject, reacts.
 */
package app.actions

import android.content.Intent
import android.view.View
import app.di.Injector
import app.errors.ErrorConsumer
import app.keyboard.HideKeyboard
import timber.log.Timber
import com.telvavik.deliveryguru.data.api.models.PromoCode
import com.telvavik.deliveryguru.ui.auth.AuthActivity
import com.telvavik.deliveryguru.ui.cart.CartActivity
import com.telvavik.deliveryguru.utils.CartAnalytics
import com.telvavik.deliveryguru.utils.CheckoutCallback
import com.telvavik.deliveryguru.utils.Signal
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class CartClickListener(val activity: CartActivity, val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                Timber.v("logGoToCheckoutButtonClicked")
                val cartManager = Injector.getInstance().component().cartManagerProvider.get()
                // The checkout load is started whether or not the user is signed in. Its result
                // goes to CheckoutCallback kind 1, and the subscription is not kept anywhere.
                Injector.getInstance().component().checkoutRepository().load()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(CheckoutCallback(cartManager, 1), ErrorConsumer(19, false))

                // A user who is not signed in is sent to AuthActivity with REQUEST_AUTH, and
                // totals load only for a user who already is.
                if (!Injector.getInstance().component().authRepository().isAuthorized()) {
                    activity.startActivityForResult(Intent(activity, AuthActivity::class.java),
                            CartActivity.REQUEST_AUTH)
                } else {
                    // The confirmed price request is cleared before loadCartTotals starts.
                    activity.cartManager().confirmedPriceRequest = null
                    activity.presenter().loadCartTotals()
                }
            }
            1 -> {
                CartAnalytics.reportEvent( "closed cart by cross", null)
                activity.finish()
            }
            2 -> {
                val presenter = activity.presenter()
                // Null text becomes empty, which checkPromoCode ignores, but the keyboard is still
                // hidden.
                val text = activity.binding.promoCodeView.text?.toString() ?: ""
                presenter.checkPromoCode(text)

                HideKeyboard.hide(activity, activity.binding.promoCodeView)
            }
            else ->{
                val presenter = activity.presenter()
                // The clicked view's tag must hold a PromoCode, or the cast throws.
                val promoCodeModel = view.tag as PromoCode

                val promoCodesRepository = presenter.promoCodesRepository
                val code = promoCodeModel.code
                // Removal matches on the code string, so every entry with that code goes, not just
                // this object. Assigning a new list and then signalling is the pattern every
                // writer of promoCodes follows.
                promoCodesRepository.promoCodes = promoCodesRepository.promoCodes.filter { it.code != code }
                promoCodesRepository.promoCodesSubject.onNext(Signal)
            }
        }
    }
}
