/*
 * Replaces the repository's held promo codes with the newly checked list, keeping only the ACTIVE
 * codes other than failed.
 */
package app.promo

import app.delivery.functions.PromoCodeRepository
import com.telvavik.deliveryguru.data.api.models.PromoCode
import com.telvavik.deliveryguru.data.api.models.PromoStatus

/** kind 15: the codes checked anew; those that failed or are no longer valid leave the held list. */
class PromoCodeResultHandler(private val repository: PromoCodeRepository, private val kind: Int, private val failed: PromoCode) : (Any?) -> Any? {
    override fun invoke(result: Any?): Any? {
        // A result that is not a List throws ClassCastException; elements that are not PromoCode
        // are dropped.
        val checked = (result as List<*>).filterIsInstance<PromoCode>()
        // failed is matched by identity, so an equal but separate copy stays if its status is
        // ACTIVE.
        repository.promoCodes = checked.filter { it !== failed && it.status == PromoStatus.ACTIVE }
        return Unit
    }
}
