/*
 * Packs several small callbacks into one class. It implements keyboard-visibility, Rx Function and
 * Action, task Continuation and navigation-listener interfaces, and the type field picks the
 * branch each method runs. Each branch casts target to the type it needs, so a mismatched type and
 * target fails with ClassCastException only when the callback fires.
 */
package app.location

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatButton
import app.auth.ApiException
import app.auth.form.AuthPresenter
import app.auth.form.AuthView
import app.interceptor.ErrorInterceptor
import app.interceptor.Interceptor
import app.interceptor.InterceptorResult
import app.points.PointsPresenter
import app.points.PointsView
import app.presenter.Presenter
import app.presenter.setState
import app.auth.form.ResendTimerController
import com.google.android.gms.tasks.Task
import com.telvavik.deliveryguru.data.api.models.PromoCode
import com.telvavik.deliveryguru.ui.about.FeedbackActivity
import com.telvavik.deliveryguru.utils.AppSettings
import java.io.IOException
import kotlin.jvm.internal.Ref
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.core.Observable
import timber.log.Timber

// One class for many small callbacks; type selects which one this instance is.
class DispatchCallback(@JvmField val type: Int, @JvmField val target: Any?) : net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener,
    Function<Any?, Any?>, Q2.Continuation<Any?, Any?>, Action, widgets.NavigationListener {

    /**
     * Turns a Task's Bundle into a registration id, whatever the type. getResult rethrows the
     * task's IOException, and a null Bundle becomes SERVICE_NOT_AVAILABLE.
     */
    override fun then(task: Task<Any?>): Any? {
        val result = task.getResult(IOException::class.java) as Bundle?
            ?: throw IOException("SERVICE_NOT_AVAILABLE")
        var registrationId = result.getString("registration_id")
        if (registrationId == null) {
            // Falls back to the unregistered key, so a Bundle that holds only unregistered returns
            // that string.
            registrationId = result.getString("unregistered")
            if (registrationId == null) {
                val error = result.getString("error")
                // An error value of RST is reported as INSTANCE_ID_RESET. Any other non-null error
                // becomes the IOException message unchanged.
                if ("RST" == error) {
                    throw IOException("INSTANCE_ID_RESET")
                }
                if (error != null) {
                    throw IOException(error)
                }
                // When there is neither an id nor an error, the Bundle is logged with a stack
                // trace and treated as service unavailable.
                Log.w("FirebaseMessaging", "Unexpected response: $result", Throwable())
                throw IOException("SERVICE_NOT_AVAILABLE")
            }
        }
        return registrationId
    }

    /**
     * This is not an override. Type 12 runs the Runnable held in target. Every other type treats
     * target as ResendTimerController, focuses its code view and asks the input method to show the
     * keyboard.
     */
    fun onAnimationFinished() {
        val target = target
        when (type) {
            12 -> {
                val runnable = target as Runnable
                runnable.run()
            }
            else -> {
                val controller = target as ResendTimerController
                val view = controller.codeInput.getCodeView()
                view.requestFocus()
                val systemService = view.context.getSystemService("input_method")
                (systemService as InputMethodManager).showSoftInput(view, 1)
            }
        }
    }

    /**
     * Each type casts target and value differently. Any type not listed falls to the else branch,
     * which returns the stored PromoCode.
     */
    override fun apply(value: Any?): Any? {
        return when (type) {
            4 -> {
                // Passes the result through unchanged; the log line only adds the interceptor's
                // string form.
                val result = value as InterceptorResult
                Timber.d("interceptor finished with success" + (target as Interceptor))
                result
            }
            5 -> {
                val error = value as Throwable
                val handler = target as ErrorInterceptor
                // Only ApiException reaches the interceptor's handler. Every other error goes to
                // Observable.error.
                if (error is ApiException) handler.handleApiError(error) else Observable.error<Any>(error)
            }
            else -> target as PromoCode
        }
    }

    /**
     * Type 1 records the keyboard state in a shared BooleanRef; every other type treats target as
     * FeedbackActivity.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        val target = target
        when (type) {
            1 -> {
                val isKeyboardOpen = target as Ref.BooleanRef
                // Writing element changes the captured variable, so the code holding this Ref sees
                // the latest visibility.
                isKeyboardOpen.element = visible
            }
            else -> {
                val activity = target as FeedbackActivity
                val sendButton: View = activity.binding.sendButton as AppCompatButton
                // 8 and 0 are View.GONE and View.VISIBLE, so the send button hides while the
                // keyboard is open and comes back once it closes.
                sendButton.visibility = if (visible) 8 else 0
            }
        }
    }

    /**
     * Runs on completion. Type 15 ends the auth loading and moves the auth view on. Any other type
     * resets PointsPresenter's state and shows the points.
     */
    override fun run() {
        when (type) {
            15 -> {
                val presenter: Presenter = target as AuthPresenter
                (presenter.view as AuthView).hideLoading()
                (presenter.view as AuthView).proceed()
            }
            else -> {
                val presenter: Presenter = target as PointsPresenter
                // With no stored profile, or null points, the view shows 0.
                presenter.setState(0)
                (presenter.view as PointsView).showPoints(AppSettings.profile?.points ?: 0)
            }
        }
    }

    // Type 16, the drawer's rows (target = the drawer activity): a row's position runs NavigationClickListener
    override fun onNavigationItemSelected(position: Int) {
        // With no navigation view the selection is dropped silently. Otherwise a new
        // NavigationClickListener handles the position and also receives this instance's type.
        val navigationView = (target as base.BaseActivity).navigationView ?: return
        app.ui.menu.NavigationClickListener(navigationView, position, type).onClick(navigationView)
    }
}
