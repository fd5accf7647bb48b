/*
 * Shows events from an EventPages source, fetching pages of 20 on an RxJava IO thread and
 * appending each one to items on the main thread. Binding a row calls getItem, which starts the
 * next page once the row is within 3 of the end. Only one request runs at a time, and
 * loadStateFlow reports the first page in the refresh slot and later pages in the append slot.
 * submitData or refresh empties the list and starts again at page 1. Every row uses the holder
 * chosen by the adapter-wide viewType.
 */
package app.events.ui

import android.view.ViewGroup
import app.clicks.ClickListener
import app.collections.ListUtils
import app.dispatch.DispatchClickListener
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import androidx.recyclerview.widget.RecyclerView
import app.time.FormattableDate
import com.bumptech.glide.Glide
import com.telvavik.deliveryguru.data.api.models.events.Event
import com.telvavik.deliveryguru.data.api.models.events.EventImage
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import paged.EventPages
import com.telvavik.deliveryguru.R

/**
 * Items come page by page from the events' pages. One adapter renders a single layout picked by its own
 * viewType, not per position.
 */
class EventListAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * With 0, rows use EventDetailViewHolder and show the date and title. Any other value uses
     * EventViewHolder and shows the title and description.
     */
    var viewType = 0
    /**
     * Must be set before the first row is created, because onCreateViewHolder dereferences it with
     * !! and throws a NullPointerException while it is null.
     */
    var clickListener: ClickListener? = null

    // The pages are loaded here, one after another as the list nears its end.
    private val items = ArrayList<Event>()
    private var pages: EventPages? = null
    /**
     * The 1-based number of the page to request next. It only advances after a successful load.
     */
    private var nextPage = 1
    /**
     * Non-null while a request is in flight, which makes it both the guard against overlapping
     * loads and the handle that refresh disposes.
     */
    private var loading: Disposable? = null
    /**
     * Starts with refresh Loading and append not at its end, so observers see loading before the
     * first page arrives.
     */
    private val loadStates = MutableStateFlow(CombinedLoadStates(LoadState.Loading, LoadState.NotLoading(false)))
    val loadStateFlow: StateFlow<CombinedLoadStates> = loadStates

    /** Shows data from its first page on, in place of what was shown. */
    suspend fun submitData(data: EventPages) {
        pages = data
        refresh()
    }

    /** Loads the list again from the first page. */
    fun refresh() {
        // Disposing the pending request keeps a late response from the old load from appending
        // into the list that is cleared below.
        loading?.dispose()
        loading = null
        val size = items.size
        items.clear()
        // The old size is captured before clearing so RecyclerView is told exactly how many rows
        // disappeared.
        notifyItemRangeRemoved(0, size)
        nextPage = 1
        loadNextPage()
    }

    private fun loadNextPage() {
        val source = pages ?: return
        // Skips when no source has been submitted, when a request is running, or once a short page
        // has marked the end.
        if (loading != null || loadStates.value.append.endOfPaginationReached) return
        // Decides which slot of the load state receives Loading, the result and any error.
        val first = nextPage == 1
        loadStates.value = if (first) CombinedLoadStates(LoadState.Loading, LoadState.NotLoading(false))
            else CombinedLoadStates(loadStates.value.refresh, LoadState.Loading)
        // The load runs on the IO scheduler and is observed on the main thread, so items and the
        // notify calls are only touched there.
        loading = source.load(nextPage, PAGE_SIZE).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ page ->
                loading = null
                // Incrementing only on success means a failed page is requested again under the
                // same number.
                nextPage++
                val start = items.size
                items.addAll(page)
                notifyItemRangeInserted(start, page.size)
                // A full page of 20 gives NotLoading(false) and 13 gives NotLoading(true). If the
                // total is a multiple of 20, one more request returns 0 items, which is below 20
                // and ends the paging.
                val end = LoadState.NotLoading(page.size < PAGE_SIZE)
                // After the first page, refresh and append both take the same end state. Later
                // pages leave refresh as it was.
                loadStates.value = CombinedLoadStates(if (first) end else loadStates.value.refresh, end)
            }, { error ->
                loading = null
                // Because loading is cleared, the next getItem near the end tries the same page
                // again.
                loadStates.value = if (first) CombinedLoadStates(LoadState.Error(error), LoadState.NotLoading(false))
                    else CombinedLoadStates(loadStates.value.refresh, LoadState.Error(error))
            })
    }

    /**
     * Sets the listener and layout choice together, which is what onCreateViewHolder needs.
     */
    constructor(clickListener: ClickListener, viewType: Int) : this() {
        this.viewType = viewType
        this.clickListener = clickListener
    }

    override fun getItemCount(): Int = items.size

    /**
     * The viewType parameter is ignored. The choice comes from the adapter's field, so all rows
     * share one layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(this.viewType){
            0 -> EventDetailViewHolder(parent, clickListener!!)
            else -> EventViewHolder(parent, clickListener!!)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when(viewType){
            0 -> {
                (holder as EventDetailViewHolder).also { holder ->
                (getItem(position) as Event?)?.let { event ->
                    holder.itemView.setOnClickListener(DispatchClickListener(holder, 11, event))
                    holder.binding.apply {
                        // The view with ID date shows the event's creation time formatted as
                        // day.month.year, for example 05.03.2024.
                        titleView.text = FormattableDate(event.createdAtMillis()).format("dd.MM.yyyy")
                        valueView.text = event.title
                        (ListUtils.firstOrNull(event.images) as EventImage?)?.let{ image ->
                            val cornerSize = holder.itemView.resources.getDimensionPixelSize(R.dimen.event_corner_radius)
                            // Loading through the application context ties the request to the
                            // application lifecycle rather than to a screen. The placeholder shows
                            // until the thumbnail arrives, and it is set directly when the event
                            // has no image.
                            Glide.with(holder.itemView.context.applicationContext)
                                .load(image.thumb)
                                .placeholder(R.drawable.event_placeholder)
                                .transform(CenterCrop(), RoundedCorners(cornerSize))
                                .into(iconView)
                        } ?: iconView.setImageResource(R.drawable.event_placeholder)
                    }
                }
                }
            }
            else -> {
                (holder as EventViewHolder).also { holder ->
                (getItem(position) as Event?)?.let { event ->
                    holder.itemView.setOnClickListener(DispatchClickListener(holder, 10, event))
                    holder.binding.apply {
                        // This layout puts the title in the first text view and the description in
                        // the second, unlike the detail layout, which shows the date and the
                        // title.
                        titleView.text = event.title
                        valueView.text = event.description
                        (ListUtils.firstOrNull(event.images) as EventImage?)?.let{ image ->
                            val cornerSize = holder.itemView.context.resources.getDimensionPixelSize(R.dimen.event_corner_radius)
                            Glide.with(holder.itemView.context.applicationContext)
                                .load(image.thumb)
                                .placeholder(R.drawable.event_placeholder)
                                .transform(CenterCrop(), RoundedCorners(cornerSize))
                                .into(iconView)
                        } ?: iconView.setImageResource(R.drawable.event_placeholder)
                    }
                }
                }
            }
        }
    }

    /**
     * Every position reports -1, which is RecyclerView.NO_ID.
     */
    override fun getItemId(position: Int): Long = -1L

    /** The event at position; nearing the end asks for the next page. */
    fun getItem(position: Int): Any? {
        // With 20 items, positions 17 to 19 trigger a load because 17 >= 20 - 3. With an empty
        // list, any position triggers one.
        if (position >= items.size - PREFETCH_DISTANCE) loadNextPage()
        // Positions past the end return null, and onBindViewHolder then leaves the row unbound.
        return items.getOrNull(position)
    }

    companion object {
        /**
         * Also the threshold for detecting the end: a page shorter than this is treated as the
         * last page.
         */
        const val PAGE_SIZE = 20
        const val PREFETCH_DISTANCE = 3
    }
}
