/*
 * Shows the signed-in user's orders in a vertical list and switches a ViewStateManager between
 * loading, content, empty and error states. onCreate binds the layout, builds the state manager
 * and adapter, then calls updateViewState. That call either asks the presenter to load or shows a
 * sign-in prompt with a visible action button. Load progress and results arrive through the
 * RequestStateListener callbacks: onStarted and onStopped toggle loading, onEvent replaces the
 * adapter's items, and onFailure shows an error with a retry action. The presenter is never
 * assigned in this class, so it must hold a value before updateViewState or onActivityResult reads
 * it.
 */
package com.telvavik.deliveryguru.ui.orders

import actions.RetryAction
import alerts.DialogCallback
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth.ApiException
import auth.AuthEvent
import app.component.binding.ComponentHolder
import base.BaseActivity
import bindings.ActivityDebugSettingsBinding
import app.lazy.descriptors.DialogsListener
import com.google.android.material.appbar.AppBarLayout
import com.telvavik.deliveryguru.App
import managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import decoration.ItemDecorationWrapper
import app.inject.AppComponent
import g0.ErrorMapper
import injection.ComponentProvider
import listeners.ActionClickListener
import app.dispatch.ActivityInjector
import app.delivery.functions.LoginRepository
import orders.OrdersAdapter
import orders.OrdersPresenter
import app.requests.state.RequestStateListener
import app.checkout.ViewStateManager
import androidx.viewbinding.ViewBindings
import com.telvavik.deliveryguru.R

class OrdersActivity : BaseActivity(), RequestStateListener, GeneratedComponentManager<Any> {

    @Volatile
    @JvmField
    var componentManager: ActivityComponentManager? = null

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, and onCreate
     * reaches it through updateViewState.
     */
    lateinit var presenter: OrdersPresenter

    lateinit var binding: ActivityDebugSettingsBinding
    /**
     * Assigned in onCreate before updateViewState runs, so the state calls in updateViewState
     * always find it set.
     */
    lateinit var viewStateManager: ViewStateManager
    lateinit var adapter: OrdersAdapter

    /**
     * Monitor for the second null check in generatedComponent, so that two threads cannot each
     * build a manager.
     */
    @JvmField
    val componentManagerLock = Any()

    @JvmField
    var injected = false

    init {
        // The listener runs when the activity's context becomes available, which happens inside
        // super.onCreate before the rest of onCreate runs.
        addOnContextAvailableListener(ActivityInjector(this, 16))
    }

    override fun onFailure(e: Throwable) {
        // The mapper turns any throwable into a title and message; the retry action is built
        // around this activity.
        val error = errorMapper.map(e)
        viewStateManager.showError(error.title, error.message, RetryAction(7, this))
    }

    override fun onEvent(response: AuthEvent) {
        // Replaces rather than appends: the list is cleared, refilled and fully redrawn, so an
        // empty response removes every row from an earlier load.
        val items = response.data as List<*>
        adapter.items.clear()
        adapter.items.addAll(items)
        adapter.notifyDataSetChanged()
        // Zero items shows the empty state with the orders-empty text; the signed-out path in
        // updateViewState passes false to showEmpty instead.
        if (adapter.items.size == 0) {
            (binding.messageText as TextView).setText(R.string.orders_empty)
            viewStateManager.showEmpty(true)
        } else {
            viewStateManager.showContent()
        }
        (binding.actionButton as AppCompatButton).visibility = View.GONE
        val error = response.error
        // A response can carry data and an error together; the list is still shown, and the mapped
        // error title appears in a snackbar for 3500 ms.
        if (error != null) {
            val snackBarManager = topSnackBarManager
            snackBarManager.show(3500L, (snackBarManager.errorMapper as ErrorMapper).map(error).title)
        }
    }

    override fun onStarted() {
        viewStateManager.setLoading(true)
    }

    override fun onStopped() {
        viewStateManager.setLoading(false)
    }

    override val titleResId: Int
        get() = R.string.my_orders

    /**
     * Only ApiException opens the dialog; any other throwable is dropped here.
     */
    override fun onError(throwable: Throwable) {
        if (throwable is ApiException) {
            errorsController.showError(
                throwable, getString(R.string.ok),
                false, DialogCallback
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 91 reloads only on RESULT_OK, request 2 reloads on any result code, and 109 runs
        // the full login check again through updateViewState.
        if (requestCode == 91 && resultCode == RESULT_OK) {
            presenter.load()
        } else if (requestCode == 2) {
            presenter.load()
        } else if (requestCode == 109) {
            updateViewState()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Inflated with no parent, because the root becomes the content view itself further down.
        val view = layoutInflater.inflate(R.layout.activity_orders, null, false)
        // Binds the layout's views; the id of the first missing one is reported below
        var missingId = R.id.appBar
        if (ViewBindings.findChildViewById(view, R.id.appBar) as AppBarLayout? != null) {
            missingId = R.id.authButton
            val actionButton = ViewBindings.findChildViewById(view, R.id.authButton) as AppCompatButton?
            if (actionButton != null) {
                missingId = R.id.contentContainer
                val contentContainer = ViewBindings.findChildViewById(view, R.id.contentContainer) as FrameLayout?
                if (contentContainer != null) {
                    missingId = R.id.emptyLayout
                    val messageLayout = ViewBindings.findChildViewById(view, R.id.emptyLayout) as LinearLayout?
                    if (messageLayout != null) {
                        missingId = R.id.emptyMessage
                        val messageText = ViewBindings.findChildViewById(view, R.id.emptyMessage) as TextView?
                        if (messageText != null) {
                            missingId = R.id.recyclerView
                            val recyclerView = ViewBindings.findChildViewById(view, R.id.recyclerView) as RecyclerView?
                            if (recyclerView != null) {
                                // The root is passed twice to the binding, once as its root and
                                // once as the layout's own view.
                                val root = view as ConstraintLayout
                                // If every other view exists but the toolbar does not, control
                                // falls through to the assignment below, so the thrown message
                                // names the toolbar.
                                val toolbarView = ViewBindings.findChildViewById<View>(view, R.id.toolbar)
                                if (toolbarView != null) {
                                    val toolbarBinding = ComponentHolder.bind(toolbarView)
                                    binding = ActivityDebugSettingsBinding(
                                        root, actionButton, contentContainer, messageLayout,
                                        messageText, recyclerView, root, toolbarBinding
                                    )
                                    setContentView(root)
                                    setSupportActionBar((binding.toolbar as ComponentHolder).toolbar)
                                    ((binding.toolbar as ComponentHolder).menuArrow as AppCompatImageView).visibility =
                                        View.GONE
                                    val container = binding.contentContainer as FrameLayout
                                    val list = binding.recyclerView as RecyclerView
                                    // The manager switches between the container and the list; the
                                    // empty layout is registered as its retry view.
                                    val stateManager = ViewStateManager(container, list)
                                    viewStateManager = stateManager
                                    stateManager.setRetryView(binding.messageLayout as LinearLayout)
                                    val ordersAdapter = OrdersAdapter(DialogsListener(27, this))
                                    adapter = ordersAdapter
                                    (binding.recyclerView as RecyclerView).adapter = ordersAdapter
                                    (binding.recyclerView as RecyclerView).layoutManager =
                                        LinearLayoutManager(this, RecyclerView.VERTICAL, false)
                                    val dividerItemDecoration = ItemDecorationWrapper(1, this)
                                    val drawable = ResourcesCompat.getDrawable(resources, R.drawable.list_divider, null)
                                    // When the drawable does not resolve, the divider is left
                                    // unset here, but the decoration is still added to the list.
                                    if (drawable != null) {
                                        dividerItemDecoration.divider = drawable
                                    }
                                    (binding.recyclerView as RecyclerView).addItemDecoration(dividerItemDecoration)
                                    // Chooses the first screen state: a load when signed in, or
                                    // the sign-in prompt when not.
                                    updateViewState()
                                    return
                                }
                                missingId = R.id.toolbar
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. missingId always holds the id being checked,
        // so if the app bar is found but authButton is not, the message names R.id.authButton.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    fun updateViewState() {
        App.instance
        (ComponentProvider.get().component() as AppComponent).loginRepository()
        // The login check is the only input to this choice.
        if (LoginRepository.isLoggedIn()) {
            // Clears any loading indicator before the load; onStarted sets it again once the
            // request begins.
            viewStateManager.setLoading(false)
            presenter.load()
        } else {
            // Signed out: the empty layout shows the sign-in text and the action button, which
            // onEvent hides again after a later load.
            viewStateManager.showEmpty(false)
            (binding.messageText as TextView).setText(R.string.orders_sign_in)
            (binding.actionButton as AppCompatButton).visibility = View.VISIBLE
            (binding.actionButton as AppCompatButton).setOnClickListener(ActionClickListener(15, this))
        }
    }

    override fun generatedComponent(): Any {
        // Lazily creates the component manager with double-checked locking
        if (componentManager == null) {
            // Second check under the lock, so that a thread that waited on the lock reuses the
            // manager the first thread built.
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        // Non-null here, because either the earlier read or the locked branch left it assigned.
        return componentManager!!.generatedComponent()
    }
}
