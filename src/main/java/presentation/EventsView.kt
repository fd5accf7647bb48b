/*
 * The single call that the events presenter makes on its screen.
 */
package presentation

import moxy.MvpView
import paged.EventsData

/** The news or promotions list: gets the pages to show. */
interface EventsView : MvpView {
    fun onDataReceived(data: EventsData)
}
