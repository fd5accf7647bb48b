/*
 * Logs any lookup error and turns it into a single DeliveryAddress built from flag. A stream that
 * uses this as its fallback therefore emits one value and completes instead of failing.
 */
package rx

import app.address.DeliveryAddress
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import timber.log.Timber

/**
 * Error fallback of the map's address lookup (kind 4): the failure is logged and the lookup ends with an address
 * that is no longer loading (flag) and has no text, so the sheet stops its spinner.
 */
class Retry(private val kind: Int, private val flag: Boolean) : Function<Throwable, Observable<DeliveryAddress>> {
    override fun apply(error: Throwable): Observable<DeliveryAddress> {
        Timber.e(error)
        return Observable.just(DeliveryAddress(flag))
    }
}
