/*
 * Wraps one Kotlin lambda so the same object can be handed to RxJava as either a Function or a
 * Consumer. In apply, the integer id fixed at construction picks the type the lambda's result is
 * cast to. accept ignores the result. A result of the wrong type makes the cast throw, which an Rx
 * operator reports downstream as an error.
 */
package app.delivery.functions

import app.auth.ApiResponse
import com.telvavik.deliveryguru.data.api.models.Order
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.data.api.models.Restaurant
import com.telvavik.deliveryguru.utils.Signal
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

// Passes Rx callbacks on to a Kotlin function.
class FunctionAdapter(private val delegate: (Any?) -> Any?, private val id: Int) : Function<Any?, Any?>, Consumer<Any?> {
    override fun apply(`object`: Any?): Any? {
        // Ids not listed here fall to the last branch and are cast to ApiResponse; for example, id
        // 1 or 9 reaches it.
        return when (id) {
            0    -> delegate(`object`) as Observable<*>
            2    ->
                delegate(`object`) as Single<*>
            3    ->
                delegate(`object`) as Single<*>
            // Ids 6 and 4 accept a result of any type and reject only null, through the non-null
            // assertion.
            6    ->
                delegate(`object`)!!
            5, 18-> delegate(`object`) as ApiResponse
            4    ->
                delegate(`object`)!!
            7    ->
                delegate(`object`) as Single<*>
            10   ->
                delegate(`object`) as Single<*>
            11   ->
                delegate(`object`) as Single<*>
            12   -> delegate(`object`) as Single<*>
            22   -> delegate(`object`) as Region
            13, 24-> delegate(`object`) as Signal
            14   -> delegate(`object`) as Order
            15   -> delegate(`object`) as Order
            17   -> delegate(`object`) as Single<*>
            26   -> delegate(`object`) as Single<*>
            25   -> delegate.invoke(`object`) as Single<*>
            27   -> delegate.invoke(`object`) as Single<*>
            23   -> delegate.invoke(`object`) as Single<*>
            28   -> delegate(`object`) as Restaurant
            else -> delegate(`object`) as ApiResponse
        }
    }

    /**
     * Every branch calls the delegate the same way and discards what it returns, so the id does
     * not change what accept does.
     */
    override fun accept(`object`: Any?) {
        when (id) {
            1    ->
                delegate(`object`)
            8    ->
                delegate(`object`)
            9    ->
                delegate(`object`)
            16   ->
                delegate(`object`)
            19   ->
                delegate.invoke(`object`)
            20   ->
                delegate.invoke(`object`)
            else ->
                delegate.invoke(`object`)
        }
    }
}
