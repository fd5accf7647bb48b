/*
 * Records nothing, so a view that attaches later misses data sent earlier.
 */
package presentation

import moxy.viewstate.MvpViewState
import paged.EventsData

/** The events presenter's view state: passes each call to every attached view. */
class EventsViewState : MvpViewState<EventsView>(), EventsView {
    override fun onDataReceived(data: EventsData) {
        // toList copies the views first, so a view detaching during the loop does not disturb it.
        views.toList().forEach { it.onDataReceived(data) }
    }
}
