/*
 * Shows one event in a bottom sheet dialog: its title, an HTML description with clickable links,
 * and either a paged image gallery or a default image. The event comes from the fragment's
 * arguments or is fetched by id through the presenter, which answers through showEvent,
 * showViewState and hideLoader. The lifecycle order matters: createBinding resolves every child
 * view, onCreateView sizes the root, and afterViewCreated attaches the presenter and creates
 * viewStateManager before loadEvent runs. The presenter is detached in beforeDestroyView.
 */
package app.event.ui

import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.viewpager2.widget.ViewPager2
import app.checkout.ViewStateManager
import app.data.binding.ImagePagerBinding
import app.dispatch.ClickHandler
import app.dispatch.DispatchLambda
import app.ui.gallery.ImagePagerAdapter
import app.ui.state.OrderMapView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.events.Event
import com.telvavik.deliveryguru.ui.widget.CirclePageIndicator
import com.telvavik.deliveryguru.ui.widget.SquareImageView
import indicator.NoScaleIndicator
import androidx.viewbinding.ViewBindings

class EventDetailFragment : MvpFragment<ImagePagerBinding>(), EventDetailView {
    var presenter = EventDetailPresenter()
    lateinit var viewStateManager: ViewStateManager

    /**
     * Uses the parcelable model when present; otherwise passes the stored id to
     * presenter.loadEvent. It relies on viewStateManager already existing, because showEvent calls
     * it straight away.
     */
    fun loadEvent() {
        val model = arguments?.getParcelable<Event>("PARAM_MODEL")
        if (model != null) {
            showEvent(model)
        } else {
            // getLong yields 0 for a missing key, so this throws only when there are no arguments
            // at all.
            val id = arguments?.getLong("PARAM_ID") ?: throw IllegalStateException()
            presenter.loadEvent(id)
        }
    }

    /**
     * Each lookup is nested in the previous one, and missingId is updated just before each lookup.
     * The exception therefore names the first absent view: if contentView is missing, missingId is
     * still R.id.contentView when the chain stops.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ImagePagerBinding {
        val rootView = inflater.inflate(R.layout.fragment_event_description, container, false)
        // Id of the child view being looked up, reported if it is missing.
        var missingId = R.id.photo_close
        val floatingButton = ViewBindings.findChildViewById(rootView, R.id.photo_close) as FloatingActionButton?
        if (floatingButton != null) {
            // The root is cast directly to FrameLayout and passed twice to the binding, as its
            // root and as its content container.
            val contentContainer = rootView as FrameLayout
            missingId = R.id.contentView
            val contentView = ViewBindings.findChildViewById(rootView, R.id.contentView) as NestedScrollView?
            if (contentView != null) {
                missingId = R.id.description
                val captionView = ViewBindings.findChildViewById(rootView, R.id.description) as TextView?
                if (captionView != null) {
                    missingId = R.id.eventImage
                    val eventImage = ViewBindings.findChildViewById(rootView, R.id.eventImage) as SquareImageView?
                    if (eventImage != null) {
                        missingId = R.id.indicator
                        val indicator = ViewBindings.findChildViewById(rootView, R.id.indicator) as CirclePageIndicator?
                        if (indicator != null) {
                            missingId = R.id.pager
                            val viewPager = ViewBindings.findChildViewById(rootView, R.id.pager) as ViewPager2?
                            if (viewPager != null) {
                                missingId = R.id.photosContainer
                                val photosContainer = ViewBindings.findChildViewById(rootView, R.id.photosContainer) as FrameLayout?
                                if (photosContainer != null) {
                                    missingId = R.id.titleView
                                    val counterView = ViewBindings.findChildViewById(rootView, R.id.titleView) as TextView?
                                    if (counterView != null) {
                                        return ImagePagerBinding(contentContainer, floatingButton, contentContainer,
                                            contentView, captionView, eventImage, indicator, viewPager,
                                            photosContainer, counterView)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full "package:type/entry" name, which makes the failure
        // readable.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        // The root takes the full height of the physical display, read from the system resources
        // rather than the window, so the sheet can fill the screen. The !! throws if the base
        // class returns no view.
        rootView!!.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            Resources.getSystem().displayMetrics.heightPixels
        )
        binding.floatingButton.setOnClickListener(ClickHandler(8, this))

        return rootView
    }

    override fun afterViewCreated(view: View) {
        presenter.attachView(this)
        // This must run before loadEvent; otherwise showEvent would touch the lateinit field
        // before it is set and throw.
        viewStateManager = ViewStateManager(binding.contentContainer, binding.contentView)
        loadEvent()
    }

    override fun afterStart() {
        super.afterStart()

        // Show the bottom sheet fully expanded and skip the collapsed state.
        val dialog = dialog as BottomSheetDialog

        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.behavior.skipCollapsed = true
    }


    override fun beforeDestroyView() {
        super.beforeDestroyView()
        // Detaching here keeps the presenter from calling back into views that are being torn
        // down.
        presenter.detachView(this)
    }

    // region Implementation of EventDetailView

    override fun showEvent(event: Event) {
        viewStateManager.showContent()

        // Images without a big URL are dropped, so three images with one null big URL give two
        // pages.
        val images = event.images
            .mapNotNull { image -> image.big }

        if (images.isNotEmpty()) {
            val adapter = ImagePagerAdapter(images)
            binding.viewPager.adapter = adapter

            // Inside this branch the list is non-empty, so the gallery container is made visible.
            binding.photosContainer.isVisible = images.isNotEmpty()

            with(binding) {
                indicator.attachToPager(viewPager, images.size, NoScaleIndicator())
                // A single image needs no page indicator, so one image hides it and two or more
                // show it.
                indicator.isGone = images.size <= 1
                // The indicator's count is set later, just before it is next drawn, by a one-shot
                // listener of kind 0.
                indicator.viewTreeObserver
                    .addOnPreDrawListener(
                        ImageCountPreDrawListener(this@EventDetailFragment, images, adapter, 0))
                // The gallery replaces the single image view. With no images, the branch below
                // hides the gallery and shows the default image instead.
                eventImage.isGone = true
            }
        } else {
            binding.photosContainer.isGone = true
            binding.eventImage.setImageResource(R.drawable.default_image)
        }

        // The title goes into the view that the binding calls counterView, which is looked up as
        // R.id.titleView.
        binding.counterView.text = event.title

        // Without this movement method, links in the HTML description would show but could not be
        // tapped.
        binding.captionView.movementMethod = LinkMovementMethod.getInstance()
        // Android N and later use the fromHtml overload that takes flags. Older versions use the
        // deprecated single-argument form.
        binding.captionView.text =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(event.description, 63)
            } else {
                @Suppress("DEPRECATION")
                Html.fromHtml(event.description)

            }

    }

    override fun showViewState(viewState: OrderMapView) {
        // Shows the state's title and text, and passes a DispatchLambda bound to this fragment as
        // the state's action.
        viewStateManager.showState(viewState.title, viewState.text, DispatchLambda(29, this))
    }

    override fun hideLoader() {
        viewStateManager.setLoading(false)
    }

    // endregion
}
