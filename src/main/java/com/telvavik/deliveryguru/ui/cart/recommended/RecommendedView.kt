package com.telvavik.deliveryguru.ui.cart.recommended

import android.content.Context
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import callback.ItemClickCallback
import cart.CartManager
import com.bumptech.glide.d_2
import com.mapbox.maps.extension.style.utils.a
import com.telvavik.deliveryguru.R
import componentmanager.ViewComponentManager
import di.ViewComponentImpl
import diff.ItemsHolder
import diff.RecommendedDiffRunnable
import app.dispatch.MultiTypeAdapter
import generated.GeneratedComponent
import model.MenuItem
import app.data.DataListener
import app.data.RecommendedListener
import app.data.RecommendedPresenter
import recommended.RecommendedViewInjector
import java.util.Collections

class RecommendedView : LinearLayout, DataListener, GeneratedComponent {
    @JvmField
    var componentManager: ViewComponentManager? = null

    @JvmField
    var injected: Boolean = false

    private val adapter = MultiTypeAdapter(ItemClickCallback(11, this), 0.toByte())

    lateinit var presenter: RecommendedPresenter

    lateinit var cartManager: CartManager

    var listener: RecommendedListener? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0, 0) {
        // The flag keeps injection to one run per instance, even if this constructor path is
        // reached again.
        if (!injected) {
            injected = true
            // Field injection from the generated view component
            val component = (generatedComponent() as RecommendedViewInjector) as ViewComponentImpl
            val singletonComponent = component.singletonComponent
            presenter = RecommendedPresenter(
                    singletonComponent.appSchedulersProvider.get(),
                    singletonComponent.cartManagerProvider.get(),
                    singletonComponent.menuRepositoryProvider.get())
            cartManager = singletonComponent.cartManagerProvider.get()
        }
        orientation = LinearLayout.VERTICAL
        val contentView = View.inflate(context, R.layout.view_recommended, this)

        // If the layout lacks the recycler view, construction fails and the message names the
        // missing ID.
        val recyclerView = d_2.D(contentView, R.id.recyclerView) as RecyclerView?
        if (recyclerView == null) {
            val resourceName = contentView.resources.getResourceName(R.id.recyclerView)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        recyclerView.apply {
            this.layoutManager = RecommendedLayoutManager(0)
            adapter = this@RecommendedView.adapter
        }
    }

    override fun refreshAdapter() {
        adapter.refresh()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.attachView(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.detachView(this)
    }

    override fun setData(recommended: List<MenuItem>) {
        // Submits the new list to the adapter's differ
        val differ = adapter.differ as ItemsHolder
        // The generation is bumped before the identity check, so every call counts as a new
        // submission, even one with the same list.
        val generation = ++differ.maxScheduledGeneration
        val previousList = differ.list
        // Passing the same list instance skips diffing entirely; only the refresh and visibility
        // steps below run.
        if (recommended !== previousList) {
            // The first list is published synchronously as one insert covering every item, with no
            // diff.
            if (previousList == null) {
                differ.list = recommended
                differ.readOnlyList = Collections.unmodifiableList(recommended)
                differ.updateCallback.onInserted(0, recommended.size)
                val iterator = differ.listeners.iterator()
                if (iterator.hasNext()) {
                    a.t(iterator.next())
                    throw NullPointerException()
                }
            } else {
                // Any later list is diffed off the calling thread on the config's background
                // executor, tagged with this call's generation.
                differ.config.backgroundExecutor.execute(
                        RecommendedDiffRunnable(differ, previousList, recommended, generation))
            }
        }
        adapter.refresh()
        // This toggles only when the state actually changes: not visible (GONE or INVISIBLE) with
        // items, or visible with none.
        if (this.visibility != View.VISIBLE && recommended.isNotEmpty() || this.visibility == View.VISIBLE && recommended.isEmpty()) {
            // The parent must be a ViewGroup, or this cast throws. Animating from it lets siblings
            // move smoothly as this view appears or goes.
            val recommendedParent = this.parent as ViewGroup
            TransitionManager.beginDelayedTransition(recommendedParent)
            this@RecommendedView.visibility = if (recommended.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    override fun generatedComponent(): Any {
        if (componentManager == null) {
            componentManager = ViewComponentManager(this)
        }
        return componentManager!!.generatedComponent()
    }
}
