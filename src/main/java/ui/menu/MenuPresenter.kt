/*
 * Loads the menu and, for each visible group, builds its child groups from the subgroup ids, then
 * shows the tree or the empty state. The view is nullable, so results that arrive after detach go
 * nowhere, and detach also clears running loads.
 */
package ui.menu

import app.menu.MenuRepository
import com.telvavik.deliveryguru.utils.AppSchedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable

/** The categories tree: the menu's top-level groups, each with its child groups; the empty state when there are none. */
class MenuPresenter(private val menuRepository: MenuRepository, private val schedulers: AppSchedulers) {
    private val disposables = CompositeDisposable()

    private var view: MenuContract? = null

    fun attachView(view: MenuContract) {
        this.view = view
    }

    fun onStart(view: MenuContract) {
        this.view = view
    }

    fun detachView() {
        view = null
        // clear leaves the composite usable, so a load started after reattaching still works.
        disposables.clear()
    }

    fun loadMenuGroups() {
        view?.showEmptyState(false)
        disposables.add(menuRepository.getMenu(false).subscribeOn(schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ menu ->
                val byId = menu.groups.associateBy { it.id }
                // Subgroup ids with no matching group are dropped.
                val groups = menu.visibleGroups().map { group -> MenuGroupWithChildren(group, group.subgroups.mapNotNull { byId[it] }) }
                view?.showMenuGroups(groups)
                view?.showEmptyState(groups.isEmpty())
            }, { view?.showEmptyState(true) }))
    }
}
