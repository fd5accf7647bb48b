/*
 * Runs one of many small UI, lifecycle and persistence jobs, chosen by kind, against an untyped
 * target that each branch casts to the one type it needs, so a kind paired with the wrong target
 * throws ClassCastException when run. Nothing is kept between runs; each branch acts only through
 * its target, and saveQueue is called only from kind 27.
 */
package app.actions

import android.animation.ValueAnimator
import android.app.Activity
import android.content.SharedPreferences
import android.location.Location
import android.os.Build
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.L
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.widget.ViewPager2
import com.telvavik.deliveryguru.ui.cart.CartActivity
import com.telvavik.deliveryguru.ui.dish.ItemDetailActivity
import com.telvavik.deliveryguru.ui.order.OrderActivity
import com.telvavik.deliveryguru.ui.widget.cartview.CartView
import com.telvavik.deliveryguru.ui.widget.styles.StyledTextView
import com.telvavik.deliveryguru.utils.LocationUtils
import com.telvavik.deliveryguru.utils.TipView
import animations.AnimationListenerAdapter
import animators.MultiAnimatorListener
import app.ui.menu.ActivityCallbackHook
import app.ui.menu.ActivityRecreateCompat
import cartanim.CartViewCallback
import effects.PagerNudgeListener
import fragments.HostFragment
import fragments.TransitionViews
import geo.LocationRefresher
import hosts.DeferredTask
import hosts.PendingRunnableHolder
import kotlin.jvm.internal.Ref
import location.SingleLocationListener
import prefs.SharedPreferencesQueue
import shared.IntentDelivery
import tasks.TwoArgRunnable
import java.util.ArrayDeque
import databinding.cancelButton

/**
 * Runnable whose work is chosen by [kind]; [target] is the object it acts on.
 */
class ActionRunnable(val kind: Int, val target: Any) : Runnable {

    /**
     * Writes the whole queue to preferences as one string under the queue's key, each item
     * followed by the separator, so items "a" and "b" with separator "," give "a,b," and an empty
     * queue stores an empty string.
     */
    private fun saveQueue() {
        val prefsQueue = target as SharedPreferencesQueue
        // Holding the items deque as the lock keeps it from changing while it is iterated and
        // written, for any other code that locks the same deque.
        synchronized(prefsQueue.items as ArrayDeque<*>) {
            val editor = (prefsQueue.preferences as SharedPreferences).edit()
            val key = prefsQueue.key as String
            val builder = StringBuilder()
            @Suppress("UNCHECKED_CAST")
            for (item in prefsQueue.items as ArrayDeque<String>) {
                builder.append(item)
                builder.append(prefsQueue.separator as String)
            }
            editor.putString(key, builder.toString()).commit()
        }
    }

    /**
     * Kinds 6, 9 to 18, 22 and 26, like any other unlisted value, go to the else branch and need a
     * CartView target.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val activity = target as CartActivity
                (activity.binding.scrollView as NestedScrollView).fullScroll(View.FOCUS_DOWN)
            }
            1 -> {
                val activity = target as Activity
                if (!activity.isFinishing) {
                    val sdk = Build.VERSION.SDK_INT
                    // From API 28 a plain recreate is used; below it a reflective route is tried,
                    // which on API 26 and 27 also needs the relaunch method and on every older
                    // version needs one of the two stop methods.
                    if (sdk >= 28) {
                        activity.recreate()
                    } else {
                        val legacy = sdk == 26 || sdk == 27
                        val relaunchMethod = ActivityRecreateCompat.requestRelaunchMethod
                        if ((!legacy || relaunchMethod != null) &&
                            (ActivityRecreateCompat.performStopMethod != null ||
                                ActivityRecreateCompat.performStopLegacyMethod != null)
                        ) {
                            try {
                                val token = ActivityRecreateCompat.tokenField.get(activity)
                                val activityThread = ActivityRecreateCompat.mainThreadField.get(activity)
                                // If either the token or the activity thread reads as null, the
                                // reflective route is skipped and the plain recreate at the end of
                                // the branch runs.
                                if (token != null && activityThread != null) {
                                    val application = activity.application
                                    val callbacks = ActivityCallbackHook(activity)
                                    application.registerActivityLifecycleCallbacks(callbacks)
                                    val handler = ActivityRecreateCompat.mainHandler
                                    // Both TwoArgRunnable tasks are posted to the main handler, so
                                    // they run later as separate main-thread messages, not inline.
                                    handler.post(TwoArgRunnable(callbacks, 3, token))
                                    try {
                                        if (!legacy) {
                                            activity.recreate()
                                        } else {
                                            // The relaunch is called on the activity thread with
                                            // the token followed by fixed nulls, zero and false
                                            // flags.
                                            relaunchMethod!!.invoke(
                                                activityThread, token, null, null, 0, false, null, null, false, false
                                            )
                                        }
                                    } finally {
                                        // Posting in finally queues this task even when recreate
                                        // or the relaunch throws.
                                        handler.post(TwoArgRunnable(application, 4, callbacks))
                                    }
                                    // Returning here skips the fallback recreate, so the activity
                                    // is recreated only once.
                                    return
                                }
                            } catch (e: Throwable) {
                                // any reflection failure falls back to a plain recreate below
                            }
                        }
                        activity.recreate()
                    }
                }
            }
            2 -> {
                val listener = target as SingleLocationListener
                // Pending is cleared before the callback, so the listener sees no pending entry
                // while it handles the null location.
                listener.pending = null
                listener.onLocationChanged(null as Location?)
            }
            3 -> {
                val view = target as View
                (view.context.getSystemService("input_method") as InputMethodManager).showSoftInput(view, 0)
            }
            4 -> {
                val activity = target as ItemDetailActivity
                val width = (activity.binding.viewPager as ViewPager2).width
                // The animator runs from 0 to 10 over 800 ms, and the update listener gets the
                // pager width read once here, so a later width change is not seen.
                val animator = ValueAnimator.ofFloat(0.0f, 10.0f)
                animator.addUpdateListener(PagerNudgeListener(activity, width))
                animator.addListener(MultiAnimatorListener(3, activity))
                animator.duration = 800L
                animator.start()
            }
            5 -> {
                val owner = target as L
                val resumedCount = owner.resumedCounter
                val registry = owner.registry
                // ON_PAUSE is sent only when resumedCounter is 0, and it sets pauseSent. ON_STOP also needs startedCounter to be 0
                // and pauseSent to be true, so within this call stop never precedes pause.
                if (resumedCount == 0) {
                    owner.pauseSent = true
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                if (owner.startedCounter == 0 && owner.pauseSent) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    owner.stopSent = true
                }
            }
            7 -> {
                val holder = target as PendingRunnableHolder
                val pending = holder.pendingRunnable
                // With nothing pending this does nothing; the holder's field is cleared only after
                // the runnable returns.
                if (pending != null) {
                    pending.run()
                    holder.pendingRunnable = null
                }
            }
            8 -> DeferredTask.runDeferred(target as DeferredTask)
            19 -> (target as TipView).update()
            20 -> {
                val activity = target as OrderActivity
                val cancelButton: View = activity.binding.cancelButton as StyledTextView
                cancelButton.visibility = View.GONE
            }
            21 -> {
                val refresher = target as LocationRefresher
                // When location is disabled nothing happens on this run.
                if (LocationUtils.isEnabled()) {
                    refresher.refresh()
                }
            }
            23 -> {
                val seekCancelLambda = target as Ref.ObjectRef<*>
                // The element may be null, in which case nothing is invoked; any return value is
                // discarded.
                @Suppress("UNCHECKED_CAST")
                val cancel = seekCancelLambda.element as (() -> Any?)?
                cancel?.invoke()
            }
            24 -> TransitionViews.setViewsVisibility(View.INVISIBLE, target as ArrayList<*>)
            25 -> {
                val fragment = target as HostFragment
                val owner = fragment.viewOwner
                val state = fragment.savedViewState
                // The saved state is restored into the owner's controller and then cleared, so a
                // later run of this kind passes null instead of reapplying the same state.
                owner.savedStateController.restore(state)
                fragment.savedViewState = null
            }
            27 -> saveQueue()
            28 -> {
                val delivery = target as IntentDelivery
                Log.w(
                    "FirebaseMessaging",
                    "Service took too long to process intent: " + delivery.intent.action + " finishing."
                )
                // After logging the intent action, the completion is finished with a null result.
                delivery.completion.setResult(null)
            }
            else -> {
                val cartView = target as CartView
                val view = cartView.container
                val animation = cartView.slideOutAnimation
                // The listener is attached to the same animation after startAnimation is called,
                // wrapping a CartViewCallback built with the cart view and 1.
                view.startAnimation(animation)
                animation.setAnimationListener(AnimationListenerAdapter(CartViewCallback(cartView, 1)))
            }
        }
    }
}
