/*
 * Shows the user's profile: a name line plus points and payments entries whose visibility follows
 * region settings. onCreate binds the layout, puts the ViewStateManager into loading, sets points
 * visibility from AppSettings, wires three entries to ProfileClickListener with indices 0 to 2,
 * and asks the presenter to load. The presenter's results come back through ProfileEventListener.
 * onProfileLoaded shows the content, sets payments visibility and fills in the name.
 * onProfileChanged updates only the name, and onError shows an error with a retry action.
 * generatedComponent lazily builds a single ActivityComponentManager behind a lock.
 */
package com.telvavik.deliveryguru.ui.profile

import actions.RetryAction
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import app.component.binding.ComponentHolder
import base.BaseActivity
import com.google.android.material.appbar.AppBarLayout
import com.telvavik.deliveryguru.data.api.models.Profile
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.utils.AppSettings
import managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import app.data.binding.FeedbackBinding
import app.dispatch.ActivityInjector
import profile.ProfileClickListener
import app.profiles.events.ProfileEventListener
import profile.ProfilePresenter
import app.checkout.ViewStateManager
import androidx.viewbinding.ViewBindings

class ProfileActivity : BaseActivity(), ProfileEventListener, GeneratedComponentManager<Any> {

    @Volatile
    @JvmField
    var componentManager: ActivityComponentManager? = null

    /**
     * Not assigned in this class; onCreate calls load on it, so it must be set before that point.
     */
    lateinit var presenter: ProfilePresenter
    lateinit var binding: FeedbackBinding
    lateinit var viewStateManager: ViewStateManager

    /**
     * Monitor for the locked second null check in generatedComponent.
     */
    @JvmField
    val componentManagerLock = Any()

    @JvmField
    var injected = false

    init {
        // Runs when the context becomes available inside super.onCreate, before the rest of
        // onCreate.
        addOnContextAvailableListener(ActivityInjector(this, 17))
    }

    override fun showLoading() {
        viewStateManager.setLoading(true)
    }

    override fun onError(e: Throwable) {
        // The mapped title and message feed the error state; its retry action is built around this
        // activity.
        val result = errorMapper.map(e)
        viewStateManager.showError(result.title, result.message, RetryAction(9, this))
    }

    override fun onProfileLoaded(profile: Profile, region: Region) {
        // Leaves the loading state that onCreate set before the first load.
        viewStateManager.showContent()
        val paymentsButton: View = binding.paymentsButton as AppCompatTextView
        // The payments entry and its divider both follow the same region flag, so they appear or
        // hide together.
        paymentsButton.visibility = if (region.onlineCardOrSbpEnabled()) View.VISIBLE else View.GONE
        binding.paymentsDivider.visibility = if (region.onlineCardOrSbpEnabled()) View.VISIBLE else View.GONE
        // The name fills a format string resource; onProfileChanged uses the same resource, so
        // both paths render the name alike.
        val formatted = getString(2131886350, profile.name)
        (binding.nameText as AppCompatTextView).text = formatted
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Inflated with no parent, because the root becomes the content view below.
        val view = layoutInflater.inflate(2131492921, null, false)
        // Binds the layout's views; the id of the first missing one is reported below
        var missingId = 2131296369
        if (ViewBindings.findChildViewById(view, 2131296369) as AppBarLayout? != null) {
            missingId = 2131296517
            val content = ViewBindings.findChildViewById(view, 2131296517) as LinearLayout?
            if (content != null) {
                missingId = 2131296518
                val contentContainer = ViewBindings.findChildViewById(view, 2131296518) as FrameLayout?
                if (contentContainer != null) {
                    missingId = 2131296711
                    val firstText = ViewBindings.findChildViewById(view, 2131296711) as AppCompatTextView?
                    if (firstText != null) {
                        missingId = 2131296871
                        val secondText = ViewBindings.findChildViewById(view, 2131296871) as AppCompatTextView?
                        if (secondText != null) {
                            missingId = 2131296963
                            val paymentsButton = ViewBindings.findChildViewById(view, 2131296963) as AppCompatTextView?
                            if (paymentsButton != null) {
                                missingId = 2131296964
                                val paymentsDivider = ViewBindings.findChildViewById<View>(view, 2131296964)
                                if (paymentsDivider != null) {
                                    missingId = 2131296986
                                    val pointsButton = ViewBindings.findChildViewById(view, 2131296986) as AppCompatTextView?
                                    if (pointsButton != null) {
                                        missingId = 2131296987
                                        val pointsDivider = ViewBindings.findChildViewById<View>(view, 2131296987)
                                        if (pointsDivider != null) {
                                            // The root is passed twice to the binding, once as its
                                            // root and once as the layout's own view.
                                            val root = view as ConstraintLayout
                                            val toolbarView = ViewBindings.findChildViewById<View>(view, 2131297225)
                                            // If every other view exists but the toolbar does not,
                                            // control falls through to the assignment below, which
                                            // names the toolbar id in the exception.
                                            if (toolbarView != null) {
                                                val toolbarBinding = ComponentHolder.bind(toolbarView)
                                                binding = FeedbackBinding(
                                                    root, content, contentContainer, firstText, secondText,
                                                    paymentsButton, paymentsDivider, pointsButton, pointsDivider,
                                                    root, toolbarBinding
                                                )
                                                setContentView(root)
                                                setSupportActionBar((binding.toolbar as ComponentHolder).toolbar as Toolbar)
                                                val menuArrow: View =
                                                    (binding.toolbar as ComponentHolder).menuArrow as AppCompatImageView
                                                menuArrow.visibility = View.GONE
                                                setTitle(2131886593)
                                                val container = binding.contentContainer
                                                val contentView = binding.content
                                                // The manager switches between the container and the
                                                // content layout.
                                                val stateManager = ViewStateManager(container, contentView)
                                                viewStateManager = stateManager
                                                // Loading is shown before the presenter is called,
                                                // so the screen never shows empty content first.
                                                stateManager.setLoading(true)
                                                val points: View = binding.pointsButton as AppCompatTextView
                                                // The points entry and its divider read the same
                                                // region setting, so they appear or hide together;
                                                // it is read once here and not again after a load.
                                                points.visibility =
                                                    if (AppSettings.getRegionSettings2().pointsSettings.enabled) View.VISIBLE else View.GONE
                                                binding.pointsDivider.visibility =
                                                    if (AppSettings.getRegionSettings2().pointsSettings.enabled) View.VISIBLE else View.GONE
                                                (binding.profileButton as AppCompatTextView).setOnClickListener(
                                                    ProfileClickListener(this, 0)
                                                )
                                                (binding.pointsButton as AppCompatTextView).setOnClickListener(
                                                    ProfileClickListener(this, 1)
                                                )
                                                (binding.paymentsButton as AppCompatTextView).setOnClickListener(
                                                    ProfileClickListener(this, 2)
                                                )
                                                // Starts the load whose result arrives in
                                                // onProfileLoaded or onError.
                                                presenter.load()
                                                return
                                            }
                                            missingId = 2131297225
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required view lookup returned null; missingId holds that view's id.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Updates only the name. Payments visibility changes only in onProfileLoaded.
     */
    override fun onProfileChanged(profile: Profile) {
        // Uses the same format resource as onProfileLoaded.
        val formatted = getString(2131886350, profile.name)
        (binding.nameText as AppCompatTextView).text = formatted
    }

    override fun generatedComponent(): Any {
        // Lazily creates the component manager with double-checked locking
        if (componentManager == null) {
            // Second check under the lock, so a thread that waited reuses the manager already
            // built.
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        // Non-null here, because either the first read or the locked branch left it assigned.
        return componentManager!!.generatedComponent()
    }
}
