package app.location

import android.app.usage.UsageStatsManager
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatButton
import app.auth.ApiException
import app.auth.AuthPresenter
import app.auth.AuthView
import app.interceptor.ErrorInterceptor
import app.interceptor.Interceptor
import app.interceptor.InterceptorResult
import app.points.PointsPresenter
import app.points.PointsView
import app.presenter.Presenter
import app.auth.form.ResendTimerController
import com.google.android.gms.tasks.Task
import com.telvavik.deliveryguru.data.api.models.PromoCode
import com.telvavik.deliveryguru.ui.about.FeedbackActivity
import com.telvavik.deliveryguru.utils.AppSettings
import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable
import io.appmetrica.analytics.coreapi.internal.servicecomponents.ActivationBarrierCallback
import io.appmetrica.analytics.impl.F2_2
import io.appmetrica.analytics.impl.I5_2
import io.appmetrica.analytics.impl.e2_2
import java.io.IOException
import java.util.concurrent.ScheduledFuture
import kotlin.jvm.internal.Ref
import org.mozilla.javascript.Context
import org.mozilla.javascript.ContextAction
import org.mozilla.javascript.tools.shell.Global

// One class for many small callbacks; type selects which one this instance is.
class DispatchCallback(@JvmField val type: Int, @JvmField val target: Any?) : X8.c_2,
    FunctionWithThrowable<Any?, Any?>, ActivationBarrierCallback, L6.e_2<Any?, Any?>, Q2.b_2<Any?, Any?>,
    Q2.d_2<Any?>, ContextAction<Any?>, o6.b_2, T1.e_2, L6.a, n6.i {

    /**
     * registration_id wins, then unregistered. With neither present, an "RST" error becomes
     * INSTANCE_ID_RESET and any other error string is rethrown as is. A null result, or a bundle
     * with no id and no error, becomes SERVICE_NOT_AVAILABLE.
     */
    override fun L(task: Task<Any?>): Any? {
        val result = task.getResult(IOException::class.java) as Bundle?
            ?: throw IOException("SERVICE_NOT_AVAILABLE")
        var registrationId = result.getString("registration_id")
        if (registrationId == null) {
            registrationId = result.getString("unregistered")
            if (registrationId == null) {
                val error = result.getString("error")
                if ("RST" == error) {
                    throw IOException("INSTANCE_ID_RESET")
                }
                if (error != null) {
                    throw IOException(error)
                }
                Log.w("FirebaseMessaging", "Unexpected response: $result", Throwable())
                throw IOException("SERVICE_NOT_AVAILABLE")
            }
        }
        return registrationId
    }

    /**
     * Type 12 runs the stored Runnable. Every other type expects a ResendTimerController and
     * focuses its input before requesting the keyboard.
     */
    override fun a() {
        val target = target
        when (type) {
            12 -> {
                val hidePrice = target as Runnable
                hidePrice.run()
            }
            else -> {
                val controller = target as ResendTimerController
                val view = controller.input.getView()
                view.requestFocus()
                val systemService = view.context.getSystemService("input_method")
                (systemService as InputMethodManager).showSoftInput(view, 1)
            }
        }
    }

    /**
     * Each type casts target and value differently. Any type not listed falls to the else branch,
     * which requires value to be an r4.G_2.
     */
    override fun apply(value: Any?): Any? {
        return when (type) {
            2 -> F2_2.b(target as e2_2, value as UsageStatsManager)
            4 -> {
                val result = value as InterceptorResult
                B9.b_2.a("interceptor finished with success" + (target as Interceptor))
                result
            }
            5 -> {
                val error = value as Throwable
                val handler = target as ErrorInterceptor
                // Only ApiException reaches the interceptor's handler. Every other error goes to
                // H6.e_2.g.
                if (error is ApiException) handler.handleApiError(error) else H6.e_2.g(error)
            }
            // Type 11 ignores value and always returns the stored PromoCode.
            11 -> target as PromoCode
            else -> {
                val event = value as r4.G_2
                val encoded = r4.H_2.b.d(event)
                Log.d("EventGDTLogger", "Session Event: " + encoded)
                encoded.toByteArray(Charsets.UTF_8)
            }
        }
    }

    override fun b(visible: Boolean) {
        val target = target
        when (type) {
            1 -> {
                val isKeyboardOpen = target as Ref.BooleanRef
                isKeyboardOpen.element = visible
            }
            else -> {
                val activity = target as FeedbackActivity
                val sendButton: View = activity.binding.sendButton as AppCompatButton
                // The send button is GONE (8) while visible is true and VISIBLE (0) otherwise.
                sendButton.visibility = if (visible) 8 else 0
            }
        }
    }

    override fun onComplete(task: Task<Any?>) {
        when (type) {
            7 -> n4.y_2.b(target as Intent)
            8 -> (target as n4.A_2).b.d(null)
            else -> (target as ScheduledFuture<*>).cancel(false)
        }
    }

    override fun onWaitFinished() {
        I5_2.a(target as I5_2)
    }

    override fun run(context: Context): Any? {
        return Global.e(target as Global, context)
    }

    override fun run() {
        when (type) {
            15 -> {
                val presenter: Presenter = target as AuthPresenter
                (presenter.view as AuthView).hideLoading()
                (presenter.view as AuthView).proceed()
            }
            else -> {
                // The state is reset to 0 before the points from the AppSettings singleton are
                // shown.
                val presenter: Presenter = target as PointsPresenter
                presenter.setState(0)
                (presenter.view as PointsView).showPoints(AppSettings.getInstance().client.points)
            }
        }
    }
}
