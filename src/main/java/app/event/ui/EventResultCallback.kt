/*
 * Handles a presenter result: kind 0 takes an Event and shows it, and any other kind logs a
 * Throwable and shows its mapped error state. Both paths reset progress to 0 first.
 */
package app.event.ui

import com.telvavik.deliveryguru.data.api.models.events.Event
import timber.log.Timber

// kind 0 handles a loaded event; any other kind handles a loading error.
class EventResultCallback(val owner: EventDetailPresenter,
                          val kind: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        if (kind == 0) {
            // A value of the wrong type for the kind throws a ClassCastException here.
            value as Event
            owner.setProgress(0)
            val view = owner.view as EventDetailView
            view.showEvent(value)
        } else {
            value as Throwable
            Timber.e(value)
            owner.setProgress(0)
            val view = owner.view as EventDetailView
            view.showViewState(owner.errorMapper.toViewState(value))
        }
    }
}
