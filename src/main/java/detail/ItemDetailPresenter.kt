/*
 * loadItems fetches the menu, turns it into UI rows and filters them off the main thread. It then
 * hands a non-empty result to the view state on the main thread, and errors go to
 * callbacks.Mapper.
 */
package detail

import app.fragment.ItemsListener
import app.menu.MenuRepository
import app.menu.UiMenuItem
import app.ui.base.BasePresenter
import com.telvavik.deliveryguru.utils.AppSchedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * The product pager's pages: every row of the menu (or only the item's own, for a single item), sent to the view
 * with the item to open.
 */
class ItemDetailPresenter(private val schedulers: AppSchedulers, private val menuRepository: MenuRepository) :
    BasePresenter<ItemsListener>() {

    fun loadItems(singleItem: Boolean, itemId: Long) {
        disposables.add(
            menuRepository.getMenu(false)
                .map { menu ->
                    val rows = menuRepository.uiItems(menu)
                    // take(1) keeps at most one row: ids 5, 7, 7 with itemId 7 give the first 7.
                    // No match gives an empty list, and then the view is not told.
                    if (singleItem) rows.filter { it.menuItem.id == itemId }.take(1) else rows
                }
                .subscribeOn(schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ rows: List<UiMenuItem> -> if (rows.isNotEmpty()) viewState.onItemsChanged(itemId, rows) }, callbacks.Mapper(19, false))
        )
    }
}
