package app.functions

import android.view.View
import authflow.AuthView
import app.auth.form.ResendTimerController as CodeViewController
import app.auth.form.PresenterResultHandler as PresenterCallback
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.auth.AuthRequestResponse
import com.telvavik.deliveryguru.entity.Menu
import com.telvavik.deliveryguru.ui.about.FeedbackActivity
import com.telvavik.deliveryguru.ui.auth.AuthActivity
import com.telvavik.deliveryguru.utils.CartAnalytics
import com.telvavik.deliveryguru.utils.Trigger
import keyboard.KeyboardUtils
import lambdas.CapturingCallback
import menu.MenuItem2
import observers.CallbackObserver
import operators.ObserveOnObserver
import operators.PeekSingle
import operators.SideEffectSingle
import presentation.ContentView
import presentation.ListPresenter
import repository.ConsumerAdapter
import repository.LambdaConsumer
import repository.RepositoryCallback
import scheduling.SchedulerProvider
import screens.BackHandlingScreen

// Runs one of several callbacks, chosen by caseIndex, on the captured object.
class SwitchFunction(val caseIndex: Int, val captured: Any?) :
    Function1<Any?, Any?> {

    /**
     * Each branch casts param and captured to the types its case expects, so a case index paired
     * with other types throws ClassCastException. Any other index throws IllegalArgumentException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(param: Any?): Any? {
        return when (caseIndex) {
            2 -> {
                param as Trigger
                captured as ListPresenter
                // Renders only while a view is attached; otherwise this state is not shown.
                if (captured.isViewAttached) {
                    (captured.view as ContentView).render(captured.state.snapshot())
                    Unit
                } else {
                    Unit
                }
            }
            3 -> {
                param as Menu
                captured as List<Number>
                // True only when some listed id names an existing, visible item. Missing items
                // count as not visible, and an empty list gives false.
                if (!captured.isEmpty() && captured.any {
                    val menuItem: MenuItem2? = param.getItem(it.toLong())
                    menuItem?.isHidden == false
                }) {
                    true
                } else {
                    false
                }
            }
            6 -> {
                captured as FeedbackActivity
                // Back from the reason list closes the screen. Back from the feedback form returns
                // to the list, first cancelling presenter work and unblocking the UI if it was
                // blocked.
                if (captured.binding.reasonsContainer.visibility == View.VISIBLE) {
                    captured.finish()
                } else {
                    if (captured.activityBlockingController.isBlocked) {
                        captured.presenter.subscriptions.clear()
                        captured.unblockUi()
                    }
                    captured.binding.feedbackContainer.visibility = View.GONE
                    captured.binding.reasonsContainer.visibility = View.VISIBLE
                    captured.binding.reasonsContainer.startAnimation(captured.fadeInAnimation)
                    captured.setTitle(R.string.feedback_reason_bar)
                }
                Unit
            }
            10 -> {
                captured as AuthActivity
                // Back from the code step returns to the phone step: it hides the keyboard, stops
                // the timer, resets the countdown to 0 and clears the input. Back from the phone
                // step closes the screen and reports the event.
                if (captured.binding.codeContainer.visibility == View.VISIBLE) {
                    captured.currentFocus?.let {
                        KeyboardUtils.hideKeyboard(captured, it)
                    }

                    val codeViewController = captured.codeViewController
                    codeViewController.timerJob?.cancel(null)
                    codeViewController.countdown = 0
                    codeViewController.codeInput.setCode("")
                    codeViewController.binding.codeContainer.visibility = View.GONE

                    captured.binding.phoneContainer.visibility = View.VISIBLE
                    captured.binding.phoneContainer.startAnimation(captured.fadeInAnim)
                } else {
                    captured.finish()
                    CartAnalytics.reportEvent("login screen closed", null)
                }
                Unit
            }
            11 -> {
                param as String
                captured as CodeViewController
                // Length 1 means typing restarted, so the shown error is cleared. Length 4 or more
                // submits the code. Lengths 0, 2 and 3 do nothing.
                if (param.length == 1) {
                    captured.codeInput.clearError()
                    captured.errorBackground.visibility = View.GONE
                } else if (param.length >= 4) {
                    captured.errorsView.text = ""
                    captured.hasCodeError = false
                    // The resend-timer text is read before the request is sent and handed to the
                    // success callback.
                    val formattedTime = captured.resendTimerView.text.toString()
                    val authActivity = captured.codeReceiver.target as AuthActivity
                    val presenter = authActivity.presenter
                    val phone = authActivity.binding.phoneInput.text.toString()
                    // A requested phone and an earlier auth request are both required; if either
                    // is missing this throws before any loading is shown.
                    if (presenter.requestedPhone == null) {
                        throw IllegalStateException()
                    }
                    val authRequest: AuthRequestResponse = presenter.authRequest ?: throw IllegalStateException()
                    (presenter.view as AuthView).showLoading()
                    val id = authRequest.id
                    val repository = presenter.authRepository
                    val request = com.bumptech.glide.c_2.F(
                        repository.api.confirmCode(id, param, phone, repository.deviceId, repository.deviceName)
                    )
                    val repositoryCallback = RepositoryCallback(repository, 0)
                    val repositoryConsumer = ConsumerAdapter(repositoryCallback, 1)
                    val peeked = PeekSingle(request, repositoryConsumer, 1)
                    val presenterCallback = PresenterCallback(presenter, 1)
                    val presenterConsumer = LambdaConsumer(presenterCallback, 13)
                    val single = SideEffectSingle(peeked, presenterConsumer, 0)
                    // The confirm call runs on the background scheduler and results arrive on the
                    // main thread. The observer joins the presenter's disposables, so clearing
                    // them cancels the request.
                    val scheduled = single.subscribeOn(presenter.schedulers.background())
                    val mainScheduler = SchedulerProvider.mainThread()
                    val successCallback = CapturingCallback(presenter, 18, formattedTime)
                    val successConsumer = LambdaConsumer(successCallback, 14)
                    val errorCallback = PresenterCallback(presenter, 2)
                    val errorConsumer = LambdaConsumer(errorCallback, 15)
                    val observer = CallbackObserver(successConsumer, 1, errorConsumer)
                    try {
                        scheduled.subscribe(ObserveOnObserver(observer, mainScheduler))
                    } catch (e: NullPointerException) {
                        throw e
                    } catch (e: Throwable) {
                        throw com.mapbox.maps.extension.style.utils.a.j(e, "subscribeActual failed", e)
                    }
                    presenter.disposables.add(observer)
                }
                Unit
            }
            12 -> {
                (captured as BackHandlingScreen).handleBack()
                Unit
            }
            else -> throw IllegalArgumentException("kind $caseIndex")
        }
    }
}
