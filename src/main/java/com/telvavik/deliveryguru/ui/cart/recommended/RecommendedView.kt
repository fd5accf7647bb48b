/*
 * Shows a list of recommended menu items in a RecyclerView and hides or reveals itself with an
 * animated transition as the list empties or fills. The constructor builds the presenter and cart
 * manager from the singleton component reached through the lazily created component manager, then
 * inflates the layout and wires the adapter into the list. The presenter is attached only while
 * the view is in a window. While attached, it can push items through setData or ask for a redraw
 * through refresh, both of which act on the shared adapter.
 */
package com.telvavik.deliveryguru.ui.cart.recommended

import android.content.Context
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import callback.ItemClickCallback
import app.cart.CartManager
import com.telvavik.deliveryguru.R
import componentmanager.ViewComponentManager
import di.ViewComponentImpl
import androidx.recyclerview.widget.AsyncListDiffer
import app.dispatch.MultiTypeAdapter
import dagger.hilt.internal.GeneratedComponentManager
import app.menu.MenuItem
import app.data.DataListener
import app.data.RecommendedListener
import app.data.RecommendedPresenter
import recommended.RecommendedViewInjector
import androidx.viewbinding.ViewBindings

/**
 * Implements DataListener so the presenter can drive it, and GeneratedComponentManager so the
 * injection lookup in the constructor can reach its component.
 */
class RecommendedView : LinearLayout, DataListener, GeneratedComponentManager<Any> {
    @JvmField
    var componentManager: ViewComponentManager? = null

    @JvmField
    var injected: Boolean = false

    private val adapter = MultiTypeAdapter(ItemClickCallback(11, this), 0.toByte())

    lateinit var presenter: RecommendedPresenter

    lateinit var cartManager: CartManager

    var listener: RecommendedListener? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0, 0) {
        if (!injected) {
            injected = true
            // Field injection from the generated view component
            val component = (generatedComponent() as RecommendedViewInjector) as ViewComponentImpl
            val singletonComponent = component.singletonComponent
            // The presenter and cartManager each take a separate get() from the same cart manager
            // provider.
            presenter = RecommendedPresenter(
                    singletonComponent.schedulersProvider.get(),
                    singletonComponent.cartManagerProvider.get(),
                    singletonComponent.menuRepositoryProvider.get())
            cartManager = singletonComponent.cartManagerProvider.get()
        }
        orientation = LinearLayout.VERTICAL
        // Inflating with this view as the root attaches the layout's children here, so the
        // following lookup searches inside them.
        val contentView = View.inflate(context, R.layout.view_recommended, this)

        // A layout without the list fails at construction with the resource name in the message,
        // rather than later on a null list.
        val recyclerView = ViewBindings.findChildViewById(contentView, R.id.recyclerView) as RecyclerView?
        if (recyclerView == null) {
            val resourceName = contentView.resources.getResourceName(R.id.recyclerView)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        recyclerView.apply {
            this.layoutManager = RecommendedLayoutManager(0)
            adapter = this@RecommendedView.adapter
        }
    }

    override fun refresh() {
        adapter.notifyDataSetChanged()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Attaching here and detaching in onDetachedFromWindow limits presenter updates to the
        // time the view is in a window.
        presenter.attachView(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.detachView(this)
    }

    override fun setData(recommended: List<MenuItem>) {
        // Submits the new list to the adapter's differ: the first list is inserted at once, a later one is diffed on
        // the differ's background executor; the same list instance again changes nothing.
        @Suppress("UNCHECKED_CAST")
        (adapter.items as AsyncListDiffer<Any>).submitList(recommended)
        adapter.notifyDataSetChanged()
        // Visibility changes only when the shown state disagrees with the data. For example, GONE
        // with 3 items becomes VISIBLE, and VISIBLE with 0 items becomes GONE. An INVISIBLE view
        // given an empty list matches neither clause and stays INVISIBLE.
        if (this.visibility != View.VISIBLE && recommended.isNotEmpty() || this.visibility == View.VISIBLE && recommended.isEmpty()) {
            // The view must have a parent at this point, because a null parent fails the cast.
            val recommendedParent = this.parent as ViewGroup
            // Starting the transition on the parent animates the siblings' relayout when this view
            // appears or collapses.
            TransitionManager.beginDelayedTransition(recommendedParent)
            this@RecommendedView.visibility = if (recommended.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    override fun generatedComponent(): Any {
        // The manager is created on the first call and reused after that.
        if (componentManager == null) {
            componentManager = ViewComponentManager(this)
        }
        return componentManager!!.generatedComponent()
    }
}
