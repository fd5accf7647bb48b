/*
 * Loads once on attach and again on every signal from cartManager.changes, which also fires on
 * sign-in changes. The menu is fetched on the io scheduler and the list is delivered on the main
 * thread.
 */
package app.data

import app.cart.CartManager
import app.menu.MenuRepository
import com.telvavik.deliveryguru.utils.AppSchedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * The cart's recommended strip: while a view is attached, each cart change lists the menu's available items that are
 * not in the cart, those of the cart's groups first, at most [LIMIT].
 */
class RecommendedPresenter(
    private val schedulers: AppSchedulers,
    private val cartManager: CartManager,
    private val menuRepository: MenuRepository
) {
    private val disposables = CompositeDisposable()

    fun attachView(view: DataListener) {
        load(view)
        disposables.add(cartManager.changes.observeOn(AndroidSchedulers.mainThread()).subscribe { load(view) })
    }

    fun detachView(view: DataListener) {
        // Uses clear rather than dispose, so the same presenter can attach again later.
        disposables.clear()
    }

    private fun load(view: DataListener) {
        // The cart lines are read on the calling thread, before the menu request is deferred to
        // io.
        val lines = cartManager.items
        disposables.add(
            Single.defer { menuRepository.getMenu(false) }
                .map { menu ->
                    val inCart = lines.map { it.menuItem.id }.toSet()
                    val groups = lines.map { it.menuItem.groupId }.toSet()
                    // sortedBy is stable: with the cart in group 5 and a menu of a(3), b(5), c(5),
                    // the strip is b, c, a.
                    menu.items.filter { it.available && it.id !in inCart }
                        .sortedBy { if (it.groupId in groups) 0 else 1 }
                        .take(LIMIT)
                }
                .subscribeOn(schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ view.setData(it) }, callbacks.Mapper(19, false))
        )
    }

    companion object {
        const val LIMIT = 10
    }
}
