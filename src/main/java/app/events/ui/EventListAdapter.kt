package app.events.ui

import android.view.ViewGroup
import app.clicks.ClickListener
import app.collections.ListUtils
import app.dispatch.DispatchClickListener
import app.dispatchers.DispatcherDefaults
import app.flow.MutableValueFlow
import app.flow.ValueFlow
import app.functions.SwitchFunction
import app.images.CornerRadiusTransform
import app.listupdate.AdapterUpdateCallback
import app.mainthread.MainDispatcherHolder
import app.media.CircleCropTransform
import app.paging.AddressBottomSheetBinding
import app.pagingdata.ItemPresenter
import app.pagingdata.StateChangeListener
import app.recycler.AdapterObserver
import app.recycler.BaseListAdapter
import app.recycler.BaseViewHolder
import app.time.FormattableDate
import com.bumptech.glide.Glide
import com.telvavik.deliveryguru.data.api.models.events.Event
import com.telvavik.deliveryguru.data.api.models.events.EventImage
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference

/**
 * Items come from the differ's presenter. One adapter renders a single layout picked by its own
 * viewType, not per position.
 */
class EventListAdapter() : BaseListAdapter<BaseViewHolder>() {

    var userSetRestorationPolicy = false
    val differ: AddressBottomSheetBinding
    val loadStateFlow: ValueFlow
    var viewType = 0
    var clickListener: ClickListener? = null

    init {
        val mainDispatcher = MainDispatcherHolder.main
        val workerDispatcher = DispatcherDefaults.worker
        // The differ gets both the main and worker dispatchers. Its update callback refers back to
        // this adapter.
        differ = AddressBottomSheetBinding(AdapterUpdateCallback(6, this), mainDispatcher, workerDispatcher)
        // The policy starts at 3; allowStateRestoration can later move it to 1, once.
        super.setRestorationPolicy(3)
        registerObserver(AdapterObserver(4, this))
        val stateListener = StateChangeListener(this)
        val parentListener = differ.parentListener as AtomicReference<Any?>
        // The internal listener is attached to the presenter's load states only once
        if (parentListener.get() == null) {
            val internalListener = differ.internalListener as SwitchFunction
            parentListener.set(internalListener)
            val loadStates = (differ.presenter as ItemPresenter).loadStates
            (loadStates.listeners as CopyOnWriteArrayList<Any?>).add(internalListener)
            // If the load states already hold a value, the listener gets it right away instead of
            // waiting for the next change.
            val value = (loadStates.state as MutableValueFlow).value
            if (value != null) {
                internalListener.invoke(value)
            }
        }
        (differ.listeners as CopyOnWriteArrayList<Any?>).add(stateListener)
        loadStateFlow = differ.loadStateFlow as ValueFlow
    }

    /**
     * viewType 0 selects the detail layout; any other value selects the summary layout.
     * clickListener must be set here, because onCreateViewHolder dereferences it with !!.
     */
    constructor(clickListener: ClickListener, viewType: Int) : this() {
        this.viewType = viewType
        this.clickListener = clickListener
    }

    /**
     * The count comes from the presenter's pages and does not go through getItem, so it never
     * raises the in-get-item flag.
     */
    override fun getItemCount(): Int = (differ.presenter as ItemPresenter).pages.size()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // The adapter's field is used, not the viewType argument, so every row in one adapter gets
        // the same holder type.
        return when(this.viewType){
            // An adapter built with the no-argument constructor throws here, since clickListener
            // is still null.
            0 -> EventDetailViewHolder(parent, clickListener!!)
            else -> EventViewHolder(parent, clickListener!!)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {

        // This branch must agree with onCreateViewHolder. Changing viewType after holders exist
        // makes these casts throw ClassCastException.
        when(viewType){
            0 -> {
                (holder as EventDetailViewHolder).also { holder ->
                (getItem(position) as Event?)?.let { event ->
                    holder.itemView.setOnClickListener(DispatchClickListener(holder, 10, event))
                    holder.binding.apply {
                        // Detail rows show the creation date, as two-digit day and month and a
                        // four-digit year, in the title slot. The event title goes in the value
                        // slot.
                        titleView.text = FormattableDate(event.createdAtMillis()).format("dd.MM.yyyy")
                        valueView.text = event.title
                        (ListUtils.firstOrNull(event.images) as EventImage?)?.let{ image ->
                            val cornerSize = holder.itemView.resources.getDimensionPixelSize(2131099819)
                            // Glide is tied to the application context, not to the row's host.
                            // Without a first image, the placeholder drawable is set directly.
                            Glide.with(holder.itemView.context.applicationContext)
                                .load(image.thumb)
                                .placeholder(2131165548)
                                .transform(CircleCropTransform(), CornerRadiusTransform(cornerSize))
                                .into(iconView)
                        } ?: iconView.setImageResource(2131165548)
                    }
                }
                }
            }
            else -> {
                (holder as EventViewHolder).also { holder ->
                (getItem(position) as Event?)?.let { event ->
                    holder.itemView.setOnClickListener(DispatchClickListener(holder, 11, event))
                    holder.binding.apply {
                        // Summary rows show title and description and no date.
                        titleView.text = event.title
                        valueView.text = event.description
                        (ListUtils.firstOrNull(event.images) as EventImage?)?.let{ image ->
                            val cornerSize = holder.itemView.context.resources.getDimensionPixelSize(2131099819)
                            Glide.with(holder.itemView.context.applicationContext)
                                .load(image.thumb)
                                .placeholder(2131165548)
                                .transform(CircleCropTransform(), CornerRadiusTransform(cornerSize))
                                .into(iconView)
                        } ?: iconView.setImageResource(2131165548)
                    }
                }
                }
            }
        }
    }

    /**
     * -1 equals RecyclerView.NO_ID, so items carry no stable ids.
     */
    override fun getItemId(position: Int): Long = -1L

    /** Reads an item while the differ's in-get-item flag is raised. */
    fun getItem(position: Int): Any? {
        // The flag is set to true before the read and reset in finally, so it is cleared even when
        // get throws.
        val inGetItem = differ.inGetItem as MutableValueFlow
        try {
            do {
                val current = inGetItem.value
            } while (!inGetItem.compareAndSet(current, true))
            return (differ.presenter as ItemPresenter).get(position)
        } finally {
            do {
                val current = inGetItem.value
            } while (!inGetItem.compareAndSet(current, false))
        }
    }

    companion object {
        /** Switches a preventing restoration policy to allowing, once. */
        @JvmStatic
        fun allowStateRestoration(adapter: EventListAdapter) {
            // This only moves policy 3 to 1, and only the first time. After that,
            // userSetRestorationPolicy stays true and later calls do nothing.
            if (adapter.restorationPolicy == 3 && !adapter.userSetRestorationPolicy) {
                adapter.userSetRestorationPolicy = true
                adapter.setRestorationPolicy(1)
            }
        }
    }
}
