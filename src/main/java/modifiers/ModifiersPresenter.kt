/*
 * Fetches one menu item on the io scheduler and delivers it to the view state on the main thread
 * through onItemClick. The subscription is kept in the presenter's disposables, and failures go to
 * callbacks.Mapper.
 */
package modifiers

import app.menu.MenuRepository
import app.ui.base.BasePresenter
import com.telvavik.deliveryguru.utils.AppSchedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/** Loads the product of the modifiers screen and hands it to the screen. */
class ModifiersPresenter(private val schedulers: AppSchedulers, private val menuRepository: MenuRepository) :
    BasePresenter<MenuItemListener>() {

    fun loadMenuItem(id: Long) {
        disposables.add(
            menuRepository.getMenuItem(id)
                .subscribeOn(schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ viewState.onItemClick(it) }, callbacks.Mapper(19, false))
        )
    }
}
