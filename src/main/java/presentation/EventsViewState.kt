package presentation

import paged.EventsData

/** The events presenter's view state: passes each call to every attached view. */
class EventsViewState : Y0.a(), EventsView {
    @Suppress("UNCHECKED_CAST")
    override fun onDataReceived(data: EventsData) {
        (b as Set<EventsView>?)?.toList()?.forEach { it.onDataReceived(data) }
    }
}
