/*
 * The presenter calls hideLoader whenever its progress is set back to 0.
 */
package app.event.ui

import app.ui.state.OrderMapView
import com.telvavik.deliveryguru.data.api.models.events.Event

/** The event sheet: the event, a failed load, the end of loading. */
interface EventDetailView {
    fun showEvent(event: Event)

    fun showViewState(viewState: OrderMapView)

    fun hideLoader()
}
