package app.delivery.functions

import app.auth.ApiService
import app.cart.CartManager
import app.common.ServiceLocator
import app.handlers.ResponseMapper
import app.promo.PromoCodeResultHandler
import com.telvavik.deliveryguru.data.api.models.PromoCode
import java.math.BigDecimal
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Completable

class PromoCodeRepository(private val api: ApiService, private val cartManager: javax.inject.Provider<*>) {

    /**
     * Volatile so a list set on one thread is seen by validatePromoCodes on another.
     */
    @Volatile
    var promoCodes: List<PromoCode> = emptyList()
    val promoCodesSubject: io.reactivex.rxjava3.subjects.PublishSubject<Any>

    fun validatePromoCodes(): Completable {

        // The total is read once, so every code is checked against the same amount.
        val total = (cartManager.get() as CartManager).getTotal()

        // The same instance serves as the fallback for each failed check and is also given to the
        // result handler.
        val emptyPromoCode = PromoCode()
        // A failed check falls back to the empty promo code
        val tasks = promoCodes.map {
            this.validatePromoCode(total, it.code).onErrorReturn { emptyPromoCode }
        }

        return Flowable.fromIterable(tasks).concatMapSingle({ it }, Flowable.bufferSize()).toList()
            .doOnSuccess(FunctionAdapter(PromoCodeResultHandler(this, 15, emptyPromoCode), 21)).ignoreElement()
    }

    fun validatePromoCode(total: BigDecimal?, code: String): Single<Any> {
        // The total may be null here.
        val queryMap = ServiceLocator.formatAmount(total)
        return com.bumptech.glide.ServerCalls.withApiErrors(api.checkPromoCode(code, queryMap)).map(ResponseMapper(17, false))
    }

    init {
        promoCodesSubject = io.reactivex.rxjava3.subjects.PublishSubject.create()
    }

    // The held codes as checkout reads them (coupons), their change signal, and the re-check of all of them
    var selectedPromoCodes: List<PromoCode>
        get() = promoCodes
        set(value) { promoCodes = value }

    val promoCodesUpdates get() = promoCodesSubject

    val items: List<PromoCode> get() = promoCodes

    /** Checks every held code again (a code no longer valid is dropped) and answers with the codes still held. */
    fun load(): Single<Any> = validatePromoCodes().toSingle { promoCodes as Any }
}
