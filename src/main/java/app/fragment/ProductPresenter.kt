/*
 * Keeps one CardsView at a time and one shared CompositeDisposable. detachView clears that set,
 * disposing every load still running. view is lateinit, so it must be attached before anything
 * reads it.
 */
package app.fragment

import app.menu.MenuRepository
import com.telvavik.deliveryguru.utils.AppSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Loads the product a card shows: the card (view) attaches while its view exists; its loads are kept in
 * disposables and end when the card detaches.
 */
class ProductPresenter(@JvmField val schedulers: AppSchedulers, @JvmField val repository: MenuRepository) {
    lateinit var view: CardsView

    @JvmField
    val disposables = CompositeDisposable()

    fun attachView(view: CardsView) {
        this.view = view
    }

    fun detachView(view: CardsView) {
        disposables.clear()
    }
}
