/*
 * Shows a paged list of either news or promotions, chosen by the IS_NEWS intent extra, and
 * switches the screen between loading, error, empty and content states. onCreate binds the layout,
 * builds the list adapter and a ViewStateManager around the list, and passes the mode to the
 * injected presenter. Paged data then arrives through onDataReceived and is handed to the adapter,
 * whose load-state flow drives onLoadingStateChanged, so the visible state follows each refresh.
 * showEventDescription opens a detail dialog fragment for one event, and generatedComponent lazily
 * creates the dependency-injection component.
 */
package com.telvavik.deliveryguru.ui.events

import app.events.ui.EventListAdapter
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import bindings.ActivityDebugSettingsBinding
import com.google.android.material.appbar.AppBarLayout
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.events.Event
import decorations.SpacingItemDecoration
import app.event.ui.EventDetailFragment
import dagger.hilt.internal.GeneratedComponentManager
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.dispatch.ActivityInjector
import app.dispatch.ClickHandler
import app.dispatch.DispatchLambda
import managers.ActivityComponentManager
import paged.EventsData
import presentation.EventsPresenter
import presentation.EventsRouter
import presentation.EventsView
import app.checkout.ViewStateManager
import androidx.viewbinding.ViewBindings

class EventsActivity : BaseActivity(), EventsView, EventsRouter, GeneratedComponentManager<Any> {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    @Volatile
    @JvmField
    var componentManager: ActivityComponentManager? = null

    @Inject
    lateinit var presenter: EventsPresenter

    lateinit var binding: ActivityDebugSettingsBinding

    lateinit var adapter: EventListAdapter

    lateinit var loadingController: ViewStateManager

    /**
     * Monitor that guards the one-time creation of componentManager.
     */
    @JvmField
    val componentManagerLock = Any()

    @JvmField
    var injected = false

    /**
     * ComponentActivity calls this listener at the start of onCreate, before the body here runs,
     * so presenter and the other injected fields are ready when onCreate reads them.
     */
    init {
        addOnContextAvailableListener(ActivityInjector(this, 11))
    }

    /**
     * Read from the intent on every access; if there are no extras or no IS_NEWS key, the screen
     * runs in promotions mode.
     */
    val isNewsMode: Boolean
        get() = intent?.extras?.getBoolean("IS_NEWS") ?: false

    /**
     * adapter must already be set by onCreate, or this throws. submitData suspends while the
     * PagingData is active. Running it in lifecycleScope ends it when the activity is destroyed,
     * and a later submission replaces the current one.
     */
    override fun onDataReceived(data: EventsData) {
        lifecycleScope.launch {
            adapter.submitData(data.data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view is inflated without a parent and attached later by setContentView(root).
        val view = layoutInflater.inflate(R.layout.activity_events, null, false)
        // every required view of the layout is looked up; a missing one ends in the exception below
        var missingId = R.id.appBar
        if ((ViewBindings.findChildViewById(view, R.id.appBar) as AppBarLayout?) != null) {
            missingId = R.id.contentContainer
            val contentContainer = ViewBindings.findChildViewById(view, R.id.contentContainer) as FrameLayout?
            if (contentContainer != null) {
                // emptyImage must exist in the layout even though the binding does not keep it.
                missingId = R.id.emptyImage
                if ((ViewBindings.findChildViewById(view, R.id.emptyImage) as ImageView?) != null) {
                    missingId = R.id.emptyText
                    val emptyText = ViewBindings.findChildViewById(view, R.id.emptyText) as TextView?
                    if (emptyText != null) {
                        missingId = R.id.emptyView
                        val emptyView = ViewBindings.findChildViewById(view, R.id.emptyView) as LinearLayout?
                        if (emptyView != null) {
                            missingId = R.id.eventList
                            val eventList = ViewBindings.findChildViewById(view, R.id.eventList) as RecyclerView?
                            if (eventList != null) {
                                // The layout root must be a ConstraintLayout. It fills two of the
                                // binding's slots.
                                val root = view as ConstraintLayout
                                missingId = R.id.titleView
                                val toolbarTitle = ViewBindings.findChildViewById(view, R.id.titleView) as AppCompatTextView?
                                if (toolbarTitle != null) {
                                    missingId = R.id.toolbar
                                    val toolbar = ViewBindings.findChildViewById(view, R.id.toolbar) as Toolbar?
                                    if (toolbar != null) {
                                        // Reached only when all eight lookups succeeded. Each
                                        // failed lookup skips to the throw below with missingId
                                        // naming the view that is missing.
                                        binding = ActivityDebugSettingsBinding(
                                            root, contentContainer, emptyText, emptyView, eventList, root,
                                            toolbarTitle, toolbar
                                        )
                                        setContentView(root)
                                        (binding.title as AppCompatTextView).setText(if (isNewsMode) R.string.app_news else R.string.app_promotions)
                                        (binding.toolbar as Toolbar).setNavigationIcon(R.drawable.ic_arrow_back_purple)
                                        (binding.toolbar as Toolbar).setNavigationOnClickListener(ClickHandler(7, this))
                                        // Toggles between the list and the container's loading,
                                        // error and empty states. Its empty view is set on the
                                        // next line before any load state arrives.
                                        loadingController = ViewStateManager(
                                            binding.contentContainer as FrameLayout,
                                            binding.eventList as RecyclerView
                                        )
                                        loadingController.setEmptyView(binding.emptyView as LinearLayout)
                                        (binding.emptyText as TextView).setText(if (isNewsMode) R.string.events_empty else R.string.promotions_empty)
                                        // Adapter mode 0 is used for news and 1 for promotions.
                                        // The same mode picks the title and the empty-state text.
                                        adapter = if (isNewsMode) EventListAdapter(this, 0) else EventListAdapter(this, 1)
                                        (binding.eventList as RecyclerView).layoutManager = LinearLayoutManager(baseContext)
                                        (binding.eventList as RecyclerView).adapter = adapter
                                        (binding.eventList as RecyclerView).addItemDecoration(SpacingItemDecoration(1, applicationContext))
                                        // The adapter is created before this collection starts.
                                        // Each CombinedLoadStates emission is handled on the main
                                        // thread until the activity is destroyed.
                                        adapter.loadStateFlow.onEach(::onLoadingStateChanged).launchIn(lifecycleScope)
                                        // Set last, after the views and adapter exist, so data the
                                        // presenter delivers can be submitted straight away.
                                        presenter.isNewsMode = isNewsMode
                                        return
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if the layout lacks the toolbar, missingId is R.id.toolbar and its resource
        // name appears in the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Only the refresh state is inspected, so append and prepend loading or errors never change
     * the screen state. Example: a refresh that finishes with 0 items shows the empty view with
     * the events_empty or promotions_empty text. An error is mapped to a title and message and
     * shown with a retry action.
     */
    private fun onLoadingStateChanged(loadStates: CombinedLoadStates) {
        when (loadStates.refresh) {
            is LoadState.Loading -> loadingController.showLoading()
            is LoadState.Error -> errorMapper.map((loadStates.refresh as LoadState.Error).error)
                .let { loadingController.showError(it.title, it.message) { DispatchLambda(26, this)() } }
            is LoadState.NotLoading ->
                if (adapter.itemCount == 0) loadingController.showEmpty() else loadingController.showContent()
        }
    }

    /**
     * The event goes into the arguments under PARAM_MODEL, so Event must be a type that bundleOf
     * accepts. The fragment is shown with the tag "description".
     */
    fun showEventDescription(event: Event) {
        EventDetailFragment().apply {
            arguments = bundleOf("PARAM_MODEL" to event)
        }.show(supportFragmentManager, "description")
    }

    /**
     * Double-checked locking: the lock is taken only while componentManager is still null, so
     * exactly one ActivityComponentManager is created, even when threads race.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }
}
