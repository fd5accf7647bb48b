/*
 * Runs one-argument callbacks whose handling code is picked by kind. Each instance is both a
 * Kotlin Function1 and an RxJava Consumer, so it can be passed straight to subscribe. accept
 * forwards to invoke, which casts the value and the bound receiver to the types its kind expects.
 * CartPromoPresenter.checkPromoCode passes kinds 0 and 1 as the success and error handlers of a
 * promo code check. Kinds 4 and 5 move CartManager from a calculated price to a cart update, kind
 * 3 builds menu group items, and the remaining kinds disable tags.
 */
package app.actions

import app.auth.ApiException
import app.events2.StateListener
import app.events2.TagsPresenter
import timber.log.Timber
import app.cart.CartManager
import app.ui.menu.MenuGroupItem
import com.telvavik.deliveryguru.data.api.models.CalculatorResponse
import com.telvavik.deliveryguru.data.api.models.PromoCode
import com.telvavik.deliveryguru.data.api.models.PromoStatus
import com.telvavik.deliveryguru.entity.Menu
import com.telvavik.deliveryguru.utils.AppSettings
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl
import okhttp3.ResponseBody

/**
 * Bound function reference shared by several receivers; [kind] selects which target is invoked.
 */
class CartCallbackReference(arity: Int, receiver: Any?, target: Class<*>?, name: String?, signature: String?, flags: Int, val kind: Int) : FunctionReferenceImpl(arity, receiver, target, name, signature, flags), Function1<Any?, Any?>,
    io.reactivex.rxjava3.functions.Consumer<Any> {

    /**
     * RxJava delivers each item here, and the value invoke returns is dropped.
     */
    override fun accept(t: Any) {
        invoke(t)
    }


    /**
     * Each kind casts value and the receiver to fixed types, so a kind paired with the wrong receiver
     * throws ClassCastException. Kinds 0 and 1 need a CartPromoPresenter, 3 a Menu, 4 and 5 a CartManager,
     * and any other kind a TagsPresenter.
     */
    override fun invoke(value: Any?): Any? {
        // Every branch returns Unit except kind 3, which returns the list of MenuGroupItem.
        return when (kind) {
            0 -> {
                val promoCode = value as PromoCode
                val receiver = this.receiver as CartPromoPresenter
                // A code with any other status is ignored: pendingPromoCode stays as it was and
                // nothing is shown.
                if (promoCode.status == PromoStatus.ACTIVE) {
                    // The code is stored before branching because applyPendingPromoCode reads it
                    // from the presenter rather than taking it as an argument.
                    receiver.pendingPromoCode = promoCode

                    if (AppSettings.regionSettings.privilegeSettings.concurrentUseEnabled) {
                        // Example: with maxPromoCodes 3 and three codes held, the view is sent to
                        // page 3 instead of applying. With maxPromoCodes 1 and one code held, the
                        // second condition fails, so applyPendingPromoCode clears the list and
                        // adds the new code.
                        if (receiver.promoCodesRepository.promoCodes.size == AppSettings.regionSettings.promoCodesSettings.maxPromoCodes
                                && AppSettings.regionSettings.promoCodesSettings.maxPromoCodes > 1) {
                            receiver.view.onPageChanged(AppSettings.regionSettings.promoCodesSettings.maxPromoCodes)
                        } else {
                            receiver.applyPendingPromoCode()
                        }

                    } else {
                        // Without concurrent use, the user only sees a prompt with the code and
                        // whether points are enabled; nothing is applied here.
                        receiver.view.showPrompt(promoCode.code,
                                AppSettings.regionSettings.pointsSettings.enabled)
                    }
                }
                Unit
            }
            1 -> {
                val ex = value as Throwable
                val receiver = this.receiver as CartPromoPresenter
                // Every error is logged, but only an ApiException reaches the user, and only
                // through its first error's description. An empty list or a null description shows
                // nothing.
                Timber.e(ex)
                if (ex is ApiException) {
                    val errorJson = ex.errors.firstOrNull()
                    errorJson?.description?.let { receiver.view.showMessage(it) }
                }
                Unit
            }
            3 -> {
                val menu = value as Menu
                val visibleGroups = menu.visibleGroups()
                // Example: top-level group A has subgroups [2, 5], and the visible ids are 2, 3
                // and 5. A's item gets groups 2 and 5, in visibleGroups order. Hidden subgroups
                // never appear, because only visibleGroups is searched.
                visibleGroups.filter { it.isTopLevelGroup }.map { topLevelGroup ->
                    MenuGroupItem(topLevelGroup, visibleGroups.filter {
                        topLevelGroup.subgroups.contains(it.id)
                    })
                }
            }
            4 -> {
                val calculatedPrice = value as ResponseBody
                val receiver = this.receiver as CartManager
                // string() consumes the body, so it can be read only once. A null parse falls back
                // to an empty CalculatorResponse, so a PriceRequest is still built.
                val response = receiver.jsonConverter.fromJson(calculatedPrice.string(), CalculatorResponse::class.java)
                        ?: CalculatorResponse()
                // The new request replaces priceRequest before requestPrice runs, so the call uses
                // this response's function and server context.
                receiver.priceRequest = PriceRequest(receiver.jsonConverter, response.function, response.serverContext.value)
                receiver.requestPrice()
                Unit
            }
            5 -> {
                val hasChanges = value as Boolean
                val receiver = this.receiver as CartManager
                // Only when there are changes does the current priceRequest become
                // confirmedPriceRequest; otherwise the confirmed request keeps its old value. The
                // cart is updated in both cases.
                if (hasChanges) {
                    receiver.confirmedPriceRequest = receiver.priceRequest
                    receiver.updateCart()
                } else {
                    receiver.updateCart()
                }
                Unit
            }
            else ->  {
                // Each number is converted to Long. The presenter's view must implement
                // StateListener, or the cast throws. An empty list does nothing.
                val timestamps = value as List<Number>
                val receiver = this.receiver as TagsPresenter
                timestamps.forEach {
                    (receiver.view as StateListener).disableTag(it.toLong())
                }
                Unit
            }
        }
    }
}
