/*
 * Wraps a page loader so that a list can fetch events lazily, one page per call.
 */
package paged

import com.telvavik.deliveryguru.data.api.models.events.Event
import io.reactivex.rxjava3.core.Single

/** Loads one page of events: page counts from 1, limit is the page size. */
fun interface EventPages {
    fun load(page: Int, limit: Int): Single<List<Event>>
}

/** The events a list shows, page by page. */
class EventsData(val data: EventPages)
