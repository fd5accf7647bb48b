package presentation

import paged.EventsData

/** The news or promotions list: gets the pages to show. */
interface EventsView : W0.d_2 {
    fun onDataReceived(data: EventsData)
}
