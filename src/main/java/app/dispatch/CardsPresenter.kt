/*
 * Loads the bindings, stores them in AppSettings, and hands the result to CardsResultCallback kind
 * 1 on success or kind 2 on failure. A delete picks the SBP or the card endpoint by item.isSbp. On
 * success it drops the id from both stored lists, then removes the row. A failed delete goes to
 * CardsResultCallback kind 0.
 */
package app.dispatch

import app.auth.ApiService
import app.ui.base.BasePresenter
import com.telvavik.deliveryguru.data.api.models.CardsResponse
import com.telvavik.deliveryguru.utils.AppSchedulers
import com.telvavik.deliveryguru.utils.AppSettings
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * The saved cards screen: the user's cards and SBP bindings from the server (kept in AppSettings.userPaymentBindings
 * for the payment screen), and deleting one. [state] is 1 while the list loads.
 */
class CardsPresenter(private val api: ApiService, private val schedulers: AppSchedulers) : BasePresenter<CardsView>() {

    /**
     * The setter is private, so other classes change this only through setState.
     */
    var state = 0
        private set

    fun setState(state: Int) {
        this.state = state
    }

    fun onViewCreated() = loadBindings()

    fun loadCards() = loadBindings()

    fun loadBindings() {
        // State and progress are set before subscribing, so the loading view shows even when the
        // call fails at once.
        setState(1)
        view.showLoading()
        disposables.add(com.bumptech.glide.ServerCalls.withApiErrors(api.getCards())
            .doOnSuccess { AppSettings.userPaymentBindings = it }
            .subscribeOn(schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ CardsResultCallback(this, 1).invoke(it) }, { CardsResultCallback(this, 2).invoke(it) }))
    }

    /** Deletes the card or SBP binding on the server; the row goes once it is gone there. */
    fun deleteCard(item: CardItem) {
        val id = item.paramsForRemoval
        // Example: an SBP row (isDelete false) goes to deleteSbpBinding, and a card row (isDelete
        // true) goes to deleteCard.
        val call = if (item.isSbp) api.deleteSbpBinding(id) else api.deleteCard(id)
        disposables.add(com.bumptech.glide.ServerCalls.withApiErrors(call)
            .subscribeOn(schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Cards are filtered by id and SBP bindings by bindingId as text, so an entry of
                // either kind with this id is dropped.
                val saved = AppSettings.userPaymentBindings
                AppSettings.userPaymentBindings = CardsResponse(saved.cards.filter { it.id != id },
                    saved.sbpBindings.filter { it.bindingId.toString() != id })
                view.removeBinding(id)
            }, { CardsResultCallback(this, 0).invoke(it) }))
    }
}
