/*
 * Loads the region and the saved bindings together through Single.zip. The bindings are stored in
 * AppSettings as a side effect, and only the region goes to the view. Both deletions go through
 * unbind: after the server call succeeds, it rewrites the stored bindings without the deleted
 * entry and removes the row. Work runs on the io scheduler, and results arrive on the main thread.
 * Every subscription is added to disposables.
 */
package app.deliveryguru.callbacks

import app.auth.ApiService
import app.delivery.functions.RegionRepository
import app.ui.base.BasePresenter
import com.telvavik.deliveryguru.data.api.models.CardsResponse
import com.telvavik.deliveryguru.utils.AppSchedulers
import com.telvavik.deliveryguru.utils.AppSettings
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single

/**
 * The payment method screen: the region (its methods and Google Pay merchant) with the user's saved cards and SBP
 * bindings (kept in AppSettings.userPaymentBindings; the saved ones stand when the server can't be asked), and
 * deleting a saved binding.
 */
class PaymentMethodPresenter(
    private val api: ApiService,
    private val regionRepository: RegionRepository,
    private val schedulers: AppSchedulers
) : BasePresenter<PaymentMethodView>() {

    /**
     * Same as loadPaymentMethods.
     */
    fun loadRegion() = loadPaymentMethods()

    fun loadPaymentMethods() {
        // If the bindings request fails, the value already in AppSettings is used instead, so only
        // a failed region fetch reaches showError.
        val bindings = com.bumptech.glide.ServerCalls.withApiErrors(api.getCards())
            .doOnSuccess { AppSettings.userPaymentBindings = it }
            .onErrorReturn { AppSettings.userPaymentBindings }
        // The bindings result is dropped here; the view gets the region only.
        disposables.add(Single.zip(regionRepository.fetchRegion(), bindings) { region, _ -> region }
            .subscribeOn(schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view.onRegionSelected(it) }, { view.showError() }))
    }

    fun unbindCard(id: String) = unbind(id, com.bumptech.glide.ServerCalls.withApiErrors(api.deleteCard(id))) { saved ->
        CardsResponse(saved.cards.filter { it.id != id }, saved.sbpBindings)
    }

    /**
     * bindingId is compared as text, because the id arrives here as a String.
     */
    fun unbindSbp(bindingId: String) = unbind(bindingId, com.bumptech.glide.ServerCalls.withApiErrors(api.deleteSbpBinding(bindingId))) { saved ->
        CardsResponse(saved.cards, saved.sbpBindings.filter { it.bindingId.toString() != bindingId })
    }

    /**
     * remaining maps the stored bindings to the ones that stay. It runs only after the server call
     * succeeds.
     */
    private fun unbind(id: String, call: Single<*>, remaining: (CardsResponse) -> CardsResponse) {
        disposables.add(call
            .subscribeOn(schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Read at success time, so it filters whatever is stored then, including a
                // bindings load that finished in the meantime.
                AppSettings.userPaymentBindings = remaining(AppSettings.userPaymentBindings)
                view.removeCardView(id)
            }, { view.showError() }))
    }
}
