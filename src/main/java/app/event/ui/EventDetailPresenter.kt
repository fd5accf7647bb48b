/*
 * Holds at most one event-sheet view and loads a single event for it. loadEvent raises progress to
 * 1 and runs the call on the IO scheduler with results on the main thread. Success goes to
 * EventResultCallback with 0 and failure to the one with 1. Subscriptions sit in disposables, so a
 * detach cancels any load still running.
 */
package app.event.ui

import app.auth.ApiService
import app.inject.AppComponent
import app.ui.state.OrderMapView
import com.bumptech.glide.ServerCalls
import com.telvavik.deliveryguru.App
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

/** Loads one event (GET events/{id}) for the event sheet; the sheet attaches and detaches itself. */
class EventDetailPresenter(
    private val api: ApiService = (App.instance.appComponent as AppComponent).apiServiceProvider.get(),
    @JvmField val errorMapper: g0.ErrorMapper = g0.ErrorMapper(App.instance)
) {
    var view: EventDetailView? = null
    private val disposables = CompositeDisposable()

    /** 1 while an event loads, 0 when it is over (the view's loader goes). */
    var progress = 0
        private set

    fun attachView(view: EventDetailView) {
        this.view = view
    }

    fun detachView(view: EventDetailView) {
        disposables.clear()
        // The reference is dropped only if the detaching view is the one attached, so a late
        // detach of an old sheet keeps a newer view.
        if (this.view === view) this.view = null
    }

    fun setProgress(progress: Int) {
        this.progress = progress
        if (progress == 0) view?.hideLoader()
    }

    fun loadEvent(id: Long) {
        setProgress(1)
        disposables.add(ServerCalls.withApiErrors(api.event(id)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(EventResultCallback(this, 0), EventResultCallback(this, 1)))
    }
}

/** An error as the event sheet shows it. */
fun g0.ErrorMapper.toViewState(error: Throwable): OrderMapView = map(error).let { OrderMapView(it.title, it.message) }
