/*
 * Base for MVP screens built on BaseActivity. It holds injected controllers for navigation,
 * permissions, activity results, screen blocking, errors, the cart and dialogs, and it keeps a
 * TaggedMvpDelegate in step with the lifecycle. A finishing onDestroy unbinds this delegate's
 * presenters from the PresenterRegistry tag maps. Activity results and permission results are
 * routed by request code to listeners registered in the matching controllers, and the toolbar cart
 * view opens the cart.
 */
package app.ui.base

import B5.CartItemClickListener

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.google.android.gms.internal.measurement.CompositeBinding
import app.network.ConnectionChecker
import com.telvavik.deliveryguru.ui.cart.CartActivity
import com.telvavik.deliveryguru.utils.LocationUtils

import javax.inject.Inject

import W0.PresenterRegistry
import W0.TaggedMvpDelegate
import moxy.MvpView
import app.ui.base.StoredPresenter
import app.ui.base.ScreenBlocker
import app.cart.CartManager
import app.ui.menu.DialogsController
import com.telvavik.deliveryguru.R

abstract class BaseControllerActivity : BaseActivity(), MvpView, ScreenBlocker {

    /**
     * Reading any of these lateinit fields before injection has run throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var navigationController: CartItemClickListener

    @Inject
    lateinit var permissionRequestController: l6.PermissionRequestController

    @Inject
    lateinit var activityResultController: l6.ActivityResultController

    @Inject
    lateinit var activityBlockingController: l6.ActivityBlockingController

    @Inject
    lateinit var errorsController: l6.ErrorsController

    @Inject
    lateinit var errorMapper: g0.ErrorMapper

    @Inject
    lateinit var cartManager: CartManager

    @Inject
    lateinit var dialogsController: DialogsController

    /**
     * The delegate is created with this activity, and its delegateTag is the prefix onDestroy uses
     * to find this screen's presenters.
     */
    @JvmField
    val lifecycleDelegate = TaggedMvpDelegate(this)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // State is restored into the delegate before onAttach() runs. onAttach() runs again in onStart and
        // onResume, and onDetach() runs in onSaveInstanceState and onStop.
        lifecycleDelegate!!.onCreate(savedInstanceState)
        lifecycleDelegate!!.onAttach()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        lifecycleDelegate!!.onDetach()
    }

    override fun onStart() {
        super.onStart()
        lifecycleDelegate!!.onAttach()
    }

    override fun onResume() {
        super.onResume()
        lifecycleDelegate!!.onAttach()

        // The click listener is set again on each resume; the ?. call skips layouts that have no
        // toolbar_cart view.
        findViewById<View>(R.id.toolbar_cart)?.setOnClickListener { v ->
            openCartIfAllowed()
        }
    }

    override fun onStop() {
        super.onStop()
        lifecycleDelegate!!.onDetach()
    }

    override fun onDestroy() {
        super.onDestroy()
        val delegate = lifecycleDelegate
        // The delegate's view teardown runs on every onDestroy, including when the activity is
        // only being recreated.
        delegate.onDestroyView()
        // once finishing, presenters no longer bound to any delegate are released
        if (isFinishing) {
            val presentersCounter: CompositeBinding = PresenterRegistry.getInstance().presentersCounter
            val presenterStore = PresenterRegistry.getInstance().presenterStore
            val delegateTag = delegate.delegateTag
            // Presenters are collected from every tag that starts with the delegate tag, so longer
            // tags that extend it count too; the HashSet keeps a presenter found under several
            // such tags only once.
            val presenters = HashSet<StoredPresenter>()
            val tagPresenters = presentersCounter.c as HashMap<String, MutableSet<StoredPresenter>>
            for ((tag, bound) in tagPresenters) {
                if (tag.startsWith(delegateTag)) {
                    presenters.addAll(bound)
                }
            }
            for (presenter in presenters) {
                val tag = delegate.delegateTag
                // Only the entry under the delegate's exact tag is pruned here, and that entry is
                // dropped from the map once it is empty or absent.
                val bound = tagPresenters[tag]
                bound?.remove(presenter)
                if (bound == null || bound.isEmpty()) {
                    tagPresenters.remove(tag)
                }
                val presenterTags = presentersCounter.b as HashMap<StoredPresenter, MutableSet<String>>
                val tags = presenterTags[presenter]
                val released: Boolean
                if (tags == null) {
                    presenterTags.remove(presenter)
                    released = true
                } else {
                    // Each of the presenter's tags that starts with the delegate tag is dropped.
                    // Example: tags {Main, Main:child, Other} with delegate tag Main leave
                    // {Other}, so the presenter is kept; without Other the set empties and it is
                    // released. A presenter with no tag set at all also counts as released.
                    val iterator = tags.iterator()
                    while (iterator.hasNext()) {
                        if (iterator.next().startsWith(tag)) {
                            iterator.remove()
                        }
                    }
                    released = tags.isEmpty()
                    if (released) {
                        presenterTags.remove(presenter)
                    }
                }
                // A presenter with no tags left is removed from the store by its tag, and destroy()
                // is called. This is skipped when its state is already 3.
                if (released && presenter.state != 3) {
                    presenterStore.presenters.remove(presenter.tag)
                    presenter.destroy()
                }
            }
        }
    }

    final override fun blockScreen() {
        // Blocking is handed to the injected controller, and the method is final so it stays
        // paired with unblockScreen.
        activityBlockingController.displayActivityBlocker()
    }

    final override fun unblockScreen() {
        activityBlockingController.removeActivityBlocker()
    }


    public open fun openCartIfAllowed() {
        // The cart opens only while the device is online.
        if (ConnectionChecker.check(this, dialogsController)) {
            val intent = Intent(this, CartActivity::class.java)
            startActivity(intent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The listener registered under the request code runs before super, so the lastPause
        // update in BaseActivity follows it; an unknown code reaches only super.
        val requester = activityResultController.callbacks.get(requestCode) as l6.ActivityResultListener?
        requester?.onActivityResult(resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        (permissionRequestController.handlers.get(requestCode) as g6.PendingPermissionRequest?)?.apply {
            // Whether the request counts as granted is decided by
            // LocationUtils.hasLocationPermission() when the callback runs, not read from
            // grantResults; an unknown request code goes straight to super.
            val permissionAssentee = this.assentee
            if (LocationUtils.hasLocationPermission()) {
                permissionAssentee.onPermissionGranted()
            } else {
                (permissionAssentee.deniedListener as g6.PermissionDeniedListener).onPermissionDenied()
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    // Messages at the top of the screen (orders, order, cards)
    val topSnackBarManager by lazy { app.ui.snackbar.TopSnackBarManager(this, errorMapper) }

    // A screen's own toolbar as its action bar; its navigation icon goes back
    fun setupToolbar(toolbar: androidx.appcompat.widget.Toolbar) {
        // This replaces any earlier support action bar with the toolbar the caller passes in,
        // unlike getToolbar, which looks up R.id.toolbar itself.
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
    }
}
