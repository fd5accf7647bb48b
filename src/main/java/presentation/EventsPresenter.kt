/*
 * Switches the events list between news and promotions by handing the view a fresh page loader.
 */
package presentation

import app.auth.ApiService
import app.ui.base.BasePresenter
import com.bumptech.glide.ServerCalls
import paged.EventPages
import paged.EventsData

/** News or promotions (isNewsMode): setting the mode hands the view the pages of that type (GET events?type=&page=&limit=). */
class EventsPresenter(@JvmField val api: ApiService) : BasePresenter<EventsView>() {
    var isNewsMode: Boolean = false
        set(value) {
            field = value
            // Setting the mode, even to its current value, sends a new loader; pages are fetched
            // only when the list calls it.
            val type = if (value) "news" else "promotions"
            view.onDataReceived(EventsData(EventPages { page, limit -> ServerCalls.withApiErrors(api.events(type, page, limit)) }))
        }
}
