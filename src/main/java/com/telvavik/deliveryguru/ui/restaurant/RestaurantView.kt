/*
 * Shows one restaurant's details: a photo pager with a page indicator, name, address, landmark,
 * working hours, description, and call and direction buttons. On construction it injects its
 * presenter and controllers from the view component, then inflates its layout and binds each
 * required child, throwing if any is missing. setData stores the restaurant on the presenter and
 * shows or hides each section depending on which fields are filled. While attached to a window it
 * is attached to the presenter and routes permission results for request code 1 to it. Through
 * RestaurantContractView the presenter can block the activity, request location permission or show
 * an error dialog.
 */
package com.telvavik.deliveryguru.ui.restaurant

import adapters.PhotoPagerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.telvavik.deliveryguru.data.api.models.Restaurant
import com.telvavik.deliveryguru.ui.widget.CirclePageIndicator
import compat.PermissionRequests
import components.SwitchingProvider
import l6.ActivityBlockingController
import l6.PermissionRequestController
import app.ui.menu.AppDialogBuilder
import app.ui.menu.DialogButtonAction
import app.ui.menu.DialogsController
import indicator.NoScaleIndicator
import di.ViewComponentImpl
import listeners.ArgumentClickListener
import listeners.SimpleClickListener
import app.event.ui.ImageCountPreDrawListener
import restaurant.BaseView
import restaurant.RestaurantContractView
import restaurant.RestaurantPresenter
import restaurant.RestaurantViewInjector
import app.data.binding.CarouselBinding
import dividers.DividerBinding
import views.ViewGroupIterator
import androidx.viewbinding.ViewBindings

class RestaurantView (context: Context, attrs: AttributeSet?)
    : BaseView(context, attrs, 0, 0), RestaurantContractView {

    /**
     * These four lateinit fields are assigned only by the injection block in init.
     */
    lateinit var presenter: RestaurantPresenter
    lateinit var activityBlockingController: ActivityBlockingController
    lateinit var dialogsController: DialogsController
    lateinit var permissionRequestController: PermissionRequestController

    val binding: CarouselBinding

    init {
        // Injection runs only while injected is false, and the flag is set before anything is
        // resolved.
        if (!injected) {
            injected = true
            val component = component() as RestaurantViewInjector as ViewComponentImpl
            val activityComponent = component.activityComponent
            // The presenter is built here from providers on the app and activity components
            // instead of being injected whole.
            presenter = RestaurantPresenter(
                component.appComponent.schedulersProvider.get(),
                SwitchingProvider(15, activityComponent.parent),
                activityComponent.locationControllerProvider.get(),
                activityComponent.restaurantInteractor()
            )
            // The blocking, dialog and permission controllers all come from the activity
            // component, so they are the ones its activity uses.
            activityBlockingController = activityComponent.activityBlockingController()
            dialogsController = activityComponent.dialogsControllerProvider.get() as DialogsController
            permissionRequestController = activityComponent.permissionRequestControllerProvider.get()
        }

        // Because this view is passed as the root, the layout's children are attached to it and
        // the returned view is this view itself.
        val view = View.inflate(context, 2131493124, this)
        // Each lookup first records its id in missingId, so if any lookup returns null the id left
        // there belongs to the first missing view. Only when every lookup succeeds does return@run
        // leave the block with a binding.
        binding = run {
            var missingId = 2131296347
            val addressView = ViewBindings.findChildViewById(view, 2131296347) as TextView?
            if (addressView != null) {
                missingId = 2131296410
                val dividerView = ViewBindings.findChildViewById<View>(view, 2131296410)
                if (dividerView != null) {
                    // The divider child gets its own DividerBinding, and setData later toggles
                    // that binding's root.
                    val bottomDivider = DividerBinding(dividerView, 1)
                    missingId = 2131296412
                    val separatorView = ViewBindings.findChildViewById<View>(view, 2131296412)
                    if (separatorView != null) {
                        missingId = 2131296434
                        val callButton = ViewBindings.findChildViewById(view, 2131296434) as FrameLayout?
                        if (callButton != null) {
                            missingId = 2131296567
                            val descriptionBox = ViewBindings.findChildViewById(view, 2131296567) as LinearLayout?
                            if (descriptionBox != null) {
                                missingId = 2131296570
                                val descriptionView = ViewBindings.findChildViewById(view, 2131296570) as TextView?
                                if (descriptionView != null) {
                                    missingId = 2131296582
                                    val directionButton = ViewBindings.findChildViewById(view, 2131296582) as FrameLayout?
                                    if (directionButton != null) {
                                        missingId = 2131296743
                                        val indicator = ViewBindings.findChildViewById(view, 2131296743) as CirclePageIndicator?
                                        if (indicator != null) {
                                            missingId = 2131296830
                                            val metroView = ViewBindings.findChildViewById(view, 2131296830) as TextView?
                                            if (metroView != null) {
                                                missingId = 2131296874
                                                val nameView = ViewBindings.findChildViewById(view, 2131296874) as TextView?
                                                if (nameView != null) {
                                                    missingId = 2131296944
                                                    val pager = ViewBindings.findChildViewById(view, 2131296944) as ViewPager2?
                                                    if (pager != null) {
                                                        missingId = 2131296976
                                                        val photosContainer = ViewBindings.findChildViewById(view, 2131296976) as FrameLayout?
                                                        if (photosContainer != null) {
                                                            missingId = 2131296977
                                                            val spacerView = ViewBindings.findChildViewById<View>(view, 2131296977)
                                                            if (spacerView != null) {
                                                                missingId = 2131296978
                                                                val pickupLabel = ViewBindings.findChildViewById(view, 2131296978) as TextView?
                                                                if (pickupLabel != null) {
                                                                    missingId = 2131297228
                                                                    val detailsContainer =
                                                                        ViewBindings.findChildViewById(view, 2131297228) as LinearLayout?
                                                                    if (detailsContainer != null) {
                                                                        missingId = 2131297278
                                                                        val workingHoursContainer =
                                                                            ViewBindings.findChildViewById(view, 2131297278) as LinearLayout?
                                                                        if (workingHoursContainer != null) {
                                                                            missingId = 2131297279
                                                                            val workingHoursView =
                                                                                ViewBindings.findChildViewById(view, 2131297279) as TextView?
                                                                            if (workingHoursView != null) {
                                                                                return@run CarouselBinding(
                                                                                    view, addressView, bottomDivider,
                                                                                    separatorView, callButton,
                                                                                    descriptionBox, descriptionView,
                                                                                    directionButton, indicator,
                                                                                    metroView, nameView, pager,
                                                                                    photosContainer, spacerView,
                                                                                    pickupLabel, detailsContainer,
                                                                                    workingHoursContainer,
                                                                                    workingHoursView
                                                                                )
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup returned null; getResourceName turns the numeric id into
            // a readable resource name for the message.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The presenter is attached before its handler is registered, so results delivered to that
        // handler find an attached view.
        presenter.attach(this)

        // location permission results (request code 1) go to the presenter
        permissionRequestController.handlers[1] = presenter.handler
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // This mirrors onAttachedToWindow, so permission results that arrive after detaching no
        // longer reach the presenter.
        presenter.detach(this)
        permissionRequestController.handlers.remove(1)
    }

    fun setData(restaurant: Restaurant) {
        // Stored on the presenter first, so the call and direction clicks set up below can work
        // with this restaurant.
        presenter.restaurant = restaurant

        // Images without a thumb are dropped. For example, three images with one null thumb give
        // two photos, so the container and the indicator are both shown.
        restaurant.images.mapNotNull { image -> image.thumb }.let { list ->
            setPhotos(list)
        }

        // the pager's inner RecyclerView must not take nested scrolling
        val iterator = ViewGroupIterator(0, binding.pager)
        // Only the first RecyclerView found among the pager's children is used. If there is none,
        // nothing is changed.
        var recyclerView: View? = null
        while (iterator.hasNext()) {
            val child = iterator.next()
            if (child is RecyclerView) {
                recyclerView = child
                break
            }
        }
        recyclerView?.isNestedScrollingEnabled = false

        val params = binding.spacerView.layoutParams
        // The spacer height is chosen between two dimension resources, depending on whether pickup
        // is available.
        val height = if (restaurant.pickupAvailable)
            resources.getDimensionPixelSize(2131100526)
        else
            resources.getDimensionPixelSize(2131100525)

        params.height = height
        binding.spacerView.layoutParams = params

        // The pickup label follows the same flag as the spacer height above.
        binding.pickupLabel.visibility = if (restaurant.pickupAvailable) View.VISIBLE else View.GONE

        binding.nameView.text = restaurant.name
        // A null or empty name hides the name view, and the same rule applies to each optional
        // text field below.
        binding.nameView.visibility = if (!restaurant.name.isNullOrEmpty()) View.VISIBLE else View.GONE

        binding.titleView.text = restaurant.address
        // The landmark view's visibility depends only on landmark, not on address.
        binding.metroView.visibility = if (!restaurant.landmark.isNullOrEmpty()) View.VISIBLE else View.GONE
        binding.metroView.text = restaurant.landmark

        binding.footerView.text = restaurant.workingHours
        // The whole working-hours container is hidden, not only its text, when the hours are
        // empty.
        binding.workingHoursContainer.visibility =
            if (!restaurant.workingHours.isNullOrEmpty()) View.VISIBLE else View.GONE

        binding.captionView.text = restaurant.description
        binding.descriptionBox.visibility =
            if (!restaurant.description.isNullOrEmpty()) View.VISIBLE else View.GONE

        // The click listener is set even when the button is hidden, and it receives this
        // restaurant as its argument.
        binding.callButton.visibility = if (!restaurant.phone.isNullOrEmpty()) View.VISIBLE else View.GONE
        binding.callButton.setOnClickListener(ArgumentClickListener(this, 21, restaurant))
        // Only latitude is checked here; a location whose latitude is null hides the button even
        // if other fields are set.
        binding.directionButton.visibility =
            if (restaurant.location?.latitude != null) View.VISIBLE else View.GONE
        binding.directionButton.setOnClickListener(SimpleClickListener(16, this))
        // The divider appears only when both buttons are visible. For example, a phone with no
        // latitude shows only the call button and hides the divider.
        binding.bottomDivider.root.visibility =
            if (!restaurant.phone.isNullOrEmpty() && restaurant.location?.latitude != null) View.VISIBLE
            else View.GONE
    }

    /**
     * RestaurantContractView impl
     */

    override fun showActivityBlocking() {
        // The blocker is managed by the activity-level controller, so it covers the whole activity
        // and not just this view.
        activityBlockingController.displayActivityBlocker()
    }

    override fun requestLocationPermissions() {
        val controller = permissionRequestController
        val permissions = arrayOf(
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION"
        )
        // Request code 1 matches the key registered in onAttachedToWindow, so the result goes to
        // presenter.handler if the view is still attached. Both fine and coarse location are
        // requested together.
        PermissionRequests.request(controller.activity, permissions, 1)
    }

    override fun hideActivityBlocking() {
        activityBlockingController.removeActivityBlocker()
    }

    /**
     * Builds a dialog with a fixed message and a single dismiss button, then shows it through the
     * activity's dialogs controller.
     */
    override fun showErrorDialog() {
        val controller = dialogsController
        val builder = AppDialogBuilder(context)
        builder.setMessage(2131886301)
        builder.addButton(2131886539, DialogButtonAction.DISMISS)
        controller.show(builder.build())
    }

    /**
     * Each call installs a new adapter, replacing the pager's previous one.
     */
    private fun setPhotos(list: List<String>) {
        PhotoPagerAdapter(list).also { adapter ->

            binding.pager.adapter = adapter
            // An empty list hides the whole photo area, and the indicator appears only with two or
            // more photos. For example, one photo shows the pager without dots.
            binding.photosContainer.visibility = if (list.isNotEmpty()) View.VISIBLE else View.GONE
            val indicator = binding.indicator
            // The indicator is attached with the list size, so its page count matches the adapter
            // built from the same list.
            indicator.attachToPager(binding.pager, list.size, NoScaleIndicator())
            indicator.visibility = if (list.size > 1) View.VISIBLE else View.GONE
            // Added to the indicator's view tree observer, so it runs before the next draw with
            // this list and adapter.
            ImageCountPreDrawListener(this, list, adapter, 1).let { listener ->
                indicator.viewTreeObserver.addOnPreDrawListener(listener)
            }
        }
    }
}
