/*
 * Computes the cart widget's totals: the cart manager's total and the sum of undiscounted line
 * prices. The presenter pushes them to the attached view at once and again on every cart change,
 * delivered on the main thread. attach and detach bound the cart subscription. The screen
 * lifecycle's destroy disposes it for good, and after that later subscriptions are disposed as
 * soon as they are added.
 */
package cartwidget

import app.cart.CartManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.telvavik.deliveryguru.utils.AppSchedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import model.CheckoutResult
import java.math.BigDecimal

/**
 * The cart widget's totals: the cart's price and its price without discounts, now and on every change of the cart,
 * while a view is attached; everything ends with the screen's [lifecycle].
 */
class CartPresenter(private val cartManager: CartManager, private val schedulers: AppSchedulers, lifecycle: Lifecycle) {
    /**
     * Cleared on detach, which can be reused. Disposed on destroy, which is final.
     */
    private val disposables = CompositeDisposable()

    private var view: CartContract? = null

    /**
     * The observer is registered at construction, so disposal follows the given lifecycle.
     */
    init {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) = disposables.dispose()
        })
    }

    fun attach(view: CartContract) {
        this.view = view
        // Pushes the current totals at once, so the widget shows prices before any cart change.
        view.setPrices(totals())
        // this.view is read on each change, so after a detach, changes reach no view.
        disposables.add(cartManager.cartChanges.observeOn(AndroidSchedulers.mainThread()).subscribe { this.view?.setPrices(totals()) })
    }

    fun detach(view: CartContract) {
        // The view is forgotten only if it is the attached one, but the subscriptions are cleared
        // either way.
        if (this.view === view) this.view = null
        disposables.clear()
    }

    private fun totals(): CheckoutResult {
        val items = cartManager.items
        // Each line adds its old price, or its price when there is none, times its count. A 100
        // item with old price 120 and count 2 adds 240.
        val oldPrice = items.fold(BigDecimal.ZERO) { sum, item ->
            sum.add((item.menuItem.oldPrice ?: item.menuItem.price).multiply(BigDecimal(item.data.count)))
        }
        // The first value is the cart manager's own total. The second is the undiscounted sum just
        // folded.
        return CheckoutResult(cartManager.getTotal(), oldPrice)
    }
}
