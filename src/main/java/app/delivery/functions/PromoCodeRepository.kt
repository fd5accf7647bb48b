package app.delivery.functions

import app.auth.ApiService
import app.cart.CartManager
import app.common.ServiceLocator
import app.handlers.ResponseMapper
import app.promo.PromoCodeResultHandler
import com.telvavik.deliveryguru.data.api.models.PromoCode
import java.math.BigDecimal

class PromoCodeRepository(private val api: ApiService, private val cartManager: javax.inject.Provider<*>) {

    /**
     * Volatile so a list set on one thread is seen by validatePromoCodes on another.
     */
    @Volatile
    var promoCodes: List<PromoCode> = emptyList()
    val promoCodesSubject: io.reactivex.rxjava3.subjects.PublishSubject<Any>

    fun validatePromoCodes(): Q6.c_2 {

        // The total is read once, so every code is checked against the same amount.
        val total = (cartManager.get() as CartManager).getTotal()

        // The same instance serves as the fallback for each failed check and is also given to the
        // result handler.
        val defaultRes = PromoCode()
        // A failed check falls back to the empty promo code
        val tasks = promoCodes.map {
            U6.i(this.validatePromoCode(total, it.code), { defaultRes }, null)
        }

        return Q6.c_2(2, U6.b_2(R6.n_2(0, R6.d_2(R6.f_2(1, tasks), H6.c_2.a)),
            L6.c_2<Any>(FunctionAdapter(PromoCodeResultHandler(this, 15, defaultRes), 21)::accept), 1))
    }

    fun validatePromoCode(total: BigDecimal?, code: String): U6.e_2 {
        // The total may be null here.
        val queryMap = ServiceLocator.formatAmount(total)
        return U6.e_2(
            com.bumptech.glide.ServerCalls.withApiErrors(api.checkPromoCode(code, queryMap)), L6.e_2<Any, Any>(ResponseMapper(17, false)::apply), 1
        )
    }

    init {
        promoCodesSubject = io.reactivex.rxjava3.subjects.PublishSubject.create()
    }

    // checkout: the held codes as checkout reads them (coupons), their change signal, and the re-check of all of them
    var selectedPromoCodes: List<PromoCode>
        get() = promoCodes
        set(value) { promoCodes = value }

    val promoCodesUpdates get() = promoCodesSubject

    val items: List<PromoCode> get() = promoCodes

    /** Checks every held code again (a code no longer valid is dropped) and answers with the codes still held. */
    fun load(): H6.l_2<Any> = H6.l_2.wrapped(validatePromoCodes().toSingle { promoCodes as Any })
}
