/*
 * Implements three interfaces, so one instance can be passed where a logger, a price formatter or
 * a flattening function is expected. The interface the caller goes through picks the behaviour.
 */
package callbacks

import com.telvavik.deliveryguru.utils.AppSettings
import io.reactivex.rxjava3.functions.Consumer
import timber.log.Timber

/**
 * Small shared callbacks, chosen by kind: 19 logs an Rx error; 28 is the price addon, the currency
 * symbol appended to a formatted price; 4 (checkout) flattens a source of sources (each item is a source itself).
 */
class Mapper(val kind: Int, val flag: Boolean) : Consumer<Any>, (String) -> String,
    io.reactivex.rxjava3.functions.Function<Any, io.reactivex.rxjava3.core.ObservableSource<Any>> {
    override fun accept(value: Any) {
        // A Throwable is logged at error level with its stack trace. Any other value is logged at
        // debug level as its toString.
        if (value is Throwable) Timber.e(value) else Timber.d(value.toString())
    }

    /**
     * The symbol is read at call time, so "120" becomes "120 " followed by the current currency's
     * symbol.
     */
    override fun invoke(price: String): String = price + " " + AppSettings.getCurrency().symbol

    /**
     * The cast is unchecked. A value that isn't an ObservableSource fails with ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any): io.reactivex.rxjava3.core.ObservableSource<Any> = value as io.reactivex.rxjava3.core.ObservableSource<Any>
}
