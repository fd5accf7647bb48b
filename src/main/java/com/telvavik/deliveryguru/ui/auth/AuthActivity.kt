/*
 * Runs a phone sign-in screen: the user enters a name and phone number, ticks a check box,
 * requests a one-time code, then types it into an SMS or call code view chosen from AppSettings in
 * onCreate. onCreate builds the layout, creates the ResendTimerController that owns the code
 * section, and attaches the listeners. requestSmsCode sends the request through the presenter's
 * repository, and results go to PresenterResultHandler objects bound to the presenter. The
 * AuthView overrides here update the code section, and showCodeScreen reveals it once and restarts
 * the resend countdown on every call.
 */
package com.telvavik.deliveryguru.ui.auth

import adapters.IndexedDelegate
import anim.AnimatorCallbackLambda
import android.Manifest
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.Toolbar
import androidx.core.text.HtmlCompat
import animations.AnimationEndListener
import app.auth.ApiException
import apierrors.ErrorCode
import app.auth.form.AuthActivityListener
import app.auth.form.AuthClickListener
import app.auth.form.AuthFocusListener
import app.auth.form.AuthPresenter
import app.auth.form.AuthView
import app.auth.form.PresenterResultHandler
import app.auth.form.ResendTimerController
import app.ui.base.BaseControllerActivity
import callbacks.IndexedCallback
import app.checkout.CheckoutCheckedListener
import app.checkout.FormTextWatcher
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.internal.measurement.CompositeBinding
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.auth.AuthRequestResponse
import com.telvavik.deliveryguru.entity.AuthMethodType
import com.telvavik.deliveryguru.ui.webview.WebViewActivity
import com.telvavik.deliveryguru.ui.widget.CodeEditText
import com.telvavik.deliveryguru.ui.widget.PhoneCodeView
import com.telvavik.deliveryguru.ui.widget.PhoneInputView
import com.telvavik.deliveryguru.utils.AppSettings
import com.telvavik.deliveryguru.utils.BackClickListener
import com.telvavik.deliveryguru.utils.CartAnalytics
import com.telvavik.deliveryguru.utils.LocationUtils
import compat.PermissionHelper
import dagger.hilt.internal.GeneratedComponentManager
import app.data.binding.FormLayoutBinding
import dispatch.ContextAvailableCallback
import dispatch.ViewSuspendLambda
import errors.ErrorDialogActions
import functions.RepositoryCall
import app.functions.SwitchFunction
import lifecycle.LifecycleUtils
import managers.ActivityComponentManager
import io.reactivex.rxjava3.core.Single
import com.google.i18n.phonenumbers.NumberParseException
import app.delivery.functions.FunctionWrapper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import tasks.TaskResultListener
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

/**
 * Also supplies a generated component, created lazily in generatedComponent.
 */
class AuthActivity : BaseControllerActivity(), AuthView, GeneratedComponentManager<Any> {

    @Volatile
    var componentManager: ActivityComponentManager? = null
    /**
     * Reading this lateinit before it is assigned throws UninitializedPropertyAccessException, and
     * requestSmsCode reads it directly.
     */
    lateinit var presenter: AuthPresenter
    lateinit var binding: FormLayoutBinding
    lateinit var codeViewController: ResendTimerController
    lateinit var fadeInAnimation: Animation
    /**
     * Guards only the creation of componentManager in generatedComponent.
     */
    val componentManagerLock = Any()
    var injected = false

    init {
        // Registered in init so it is in place before onCreate, when androidx dispatches
        // context-available listeners.
        addOnContextAvailableListener(ContextAvailableCallback(this, 27))
    }

    override fun onCodeChanged(code: String) {
        codeViewController.codeInput.setCode(code)
    }
    override fun onAuthRequestSuccess(response: AuthRequestResponse) {
        showCodeScreen(response.retry)
    }
    override val titleResId: Int
        get() = R.string.auth_activity_title

    override fun finishWithSuccess() {
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Marks the code section as failed and fills its error view; only an ApiException gets its
     * error titles and the fade-in, and any other error shows the default text without animation.
     */
    override fun showError(error: Throwable) {
        val controller = codeViewController
        controller.hasError = true
        val errorView = controller.errorView
        if (error is ApiException) {
            val shakeView = controller.shakeView
            // Without a shake view no animation is built and shake stays null, which sends the
            // error to the code input below.
            val shake = if (shakeView != null) {
                YoYo.with(Techniques.Shake).duration(1000L)
                        .withListener(AnimatorCallbackLambda(13, controller)).playOn(shakeView)
            } else {
                null
            }
            if (shake == null) {
                // No shake animation was played, let the code input show the error instead
                controller.codeInput.showError()
            }
            // Each title ends with a line break, because trimIndent drops the blank first and last
            // lines of the raw string and strips the indent from the rest: titles "A" and "B" give
            // "A\nB\n". An empty errors list leaves the text empty but still plays the fade-in.
            var message = ""
            for (errorJson in error.errors) {
                message += """
                    ${errorJson.title}
                    
                    """.trimIndent()
            }
            errorView.text = message
            errorView.startAnimation(controller.fadeInAnimation)
        } else {
            errorView.text = controller.activity.getString(R.string.error_default)
        }
    }

    /**
     * Any throwable that is not an ApiException is dropped here without a dialog.
     */
    override fun handleRequestError(error: Throwable) {
        if (error !is ApiException) {
            return
        }
        when (error.type) {
            // ALREADY_SENT while the phone form is still shown opens the code screen with a
            // 60-second countdown instead of a dialog; once the code screen is visible, the same
            // error falls through to the dialog.
            ErrorCode.ALREADY_SENT -> if (codeViewController.isCodeVisible.not()) {
                showCodeScreen(60)
                return
            }
            else -> {}
        }

        errorsController.showError(error, getString(R.string.ok), false, ErrorDialogActions.NONE)
    }

    /**
     * A null url is passed on unchanged as the extra; the title always comes from
     * webview_app_title_info.
     */
    override fun openWebPage(url: String?) {
        val title = getString(R.string.webview_app_title_info)
        startActivity(Intent(this, WebViewActivity::class.java)
                .putExtra("PARAM_TITLE", title)
                .putExtra("PARAM_URL", url)
                .putExtra("PARAM_HAS_NAVIGATION_DRAWER", false)
                .putExtra("PARAM_WITH_PROGRESS_BAR", true))
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FormLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Both code layouts hold a view with id codeView, so the lookup must follow the inflate
        // into codeContainer, and the cast must match the layout: CodeEditText for SMS,
        // PhoneCodeView for any other method.
        val codeInput: IndexedDelegate
        if (AppSettings.authMethodType == AuthMethodType.SMS) {
            layoutInflater.inflate(R.layout.sms_code_container_layout, binding.codeContainer, true)
            codeInput = IndexedDelegate(15, findViewById<View>(R.id.codeView) as CodeEditText)
        } else {
            layoutInflater.inflate(R.layout.call_code_container_layout, binding.codeContainer, true)
            codeInput = IndexedDelegate(14, findViewById<View>(R.id.codeView) as PhoneCodeView)
        }
        // Created before any listener is attached, so callbacks that reach showError,
        // onCodeChanged or showCodeScreen find it initialised.
        codeViewController = ResendTimerController(this, binding, codeInput, IndexedDelegate(13, this))

        // A null bundle means first creation, so the event is not sent again after a recreation
        // restores state.
        if (savedInstanceState == null) {
            CartAnalytics.reportEvent("login screen opened", null)
        }

        setSupportActionBar((binding.sourceToolbar as CompositeBinding).c as Toolbar)
        ((binding.sourceToolbar as CompositeBinding).c as Toolbar).setNavigationIcon(R.drawable.ic_x)

        android.support.v4.media.session.Helpers.addBackPressedCallback(onBackPressedDispatcher, this, true, SwitchFunction(10, this))

        val headerRoot = binding.header.rootView
        LifecycleUtils.launchInLifecycle(this, ViewSuspendLambda(null, 7, headerRoot))
        headerRoot.findViewById<View>(R.id.buttonBack).setOnClickListener(BackClickListener(this))

        (binding.inputView as PhoneInputView)
                .onFocusChangeListener = AuthFocusListener(this, 1)

        // Loaded once here; fadeInAnim returns this same instance.
        fadeInAnimation = AnimationUtils.loadAnimation(this@AuthActivity, R.anim.fade_in)

        // The underline flag is combined with or so the existing paint flags are kept.
        binding.subtitle.apply { paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG }
        binding.title.apply { paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG }

        (binding.inputView as PhoneInputView)
                .textChangedListener = AuthActivityListener(this)
        (binding.optionView as AppCompatCheckBox)
                .setOnCheckedChangeListener(CheckoutCheckedListener(this, 2))

        LifecycleUtils.launchInLifecycle(this, AuthActivityListener(this))
        binding.nameView
                .onFocusChangeListener = AuthFocusListener(this, 0)

        // Asks for RECEIVE_SMS only when it is not already granted, with request code 1.
        if (!LocationUtils.hasPermission(Manifest.permission.RECEIVE_SMS)) {
            PermissionHelper.requestPermissions(this, arrayOf(Manifest.permission.RECEIVE_SMS), 1)
        }

        binding.subtitle.setOnClickListener(AuthClickListener(this, 0))
        binding.title.setOnClickListener(AuthClickListener(this, 1))
        binding.submitButton.setOnClickListener(AuthClickListener(this, 2))
        binding.nameView.addTextChangedListener(FormTextWatcher(5, this))
    }

    fun requestSmsCode() {
        // Compute clean phone number (no dashes, spaces, etc)
        val phoneNumberPattern = Pattern.compile("[^\\d]")
        // Every non-digit is removed, so "+7 (912) 345-67-89" becomes "79123456789"; this digit
        // string is what the presenter stores and the repository call receives.
        val phoneNumber = phoneNumberPattern.matcher(
                (binding.inputView as PhoneInputView).phoneNumber
        ).replaceAll("")

        // Request the code; the presenter receives the result on the main thread
        val authPresenter = presenter
        authPresenter.phone = phoneNumber
        // Disposing the previous request first means a double tap leaves only the newest request
        // able to reach the presenter's handlers.
        authPresenter.requestDisposable.dispose()
        (authPresenter.view as AuthView).showProgress()
        val authRepository = authPresenter.authRepository
        val source = com.bumptech.glide.ServerCalls.withApiErrors(authRepository.api.requestSource())
        val codeRequest = FunctionWrapper(RepositoryCall(authRepository, 14, phoneNumber), 29)
        // The code request follows the server time; both run on io.
        val request = source.flatMap { codeRequest.apply(it) as Single<AuthRequestResponse> }
        val scheduledRequest = request.subscribeOn(authPresenter.schedulers.io())
        val mainThread = AndroidSchedulers.mainThread()
        // The result reaches the presenter's handlers on the main thread.
        val observer = scheduledRequest.observeOn(mainThread).subscribe(
                FunctionWrapper(PresenterResultHandler(authPresenter, 5), 16),
                FunctionWrapper(PresenterResultHandler(authPresenter, 6), 17))
        // Kept in disposables with the presenter's other subscriptions, and in requestDisposable
        // so the next call can cancel just this one.
        authPresenter.disposables.add(observer)
        authPresenter.requestDisposable = observer

        // Start listen to incoming SMS.
        val client = SmsRetriever.getClient(this)
        // The retriever is started on every request, resends included, with separate success and
        // failure listeners.
        val task = client.startSmsRetriever()
        task.addOnSuccessListener(TaskResultListener(5))
        task.addOnFailureListener(TaskResultListener(6))


        // Sent only from the phone form; a resend from the code screen reports no event.
        if (codeViewController.isCodeVisible.not()) {
            CartAnalytics.reportEvent("send auth form", null)
        }

        // Reset the code form and show where the code was sent
        val controller = codeViewController
        // This is the phone as typed, formatting kept, unlike the digits sent above, so the hint
        // reads e.g. "+7 (912) 345-67-89".
        val phone = (binding.inputView as PhoneInputView).phoneNumber
        controller.errorView.text = ""
        controller.hasError = false
        controller.codeInput.setCode("")
        val activity = controller.activity
        val sentToView = controller.sentToView
        // For SMS the {number} placeholder in code_sent_to is replaced by the phone; otherwise
        // code_call_hint is parsed as HTML and no number is inserted.
        if (AppSettings.authMethodType == AuthMethodType.SMS) {
            val text = activity.getString(R.string.code_sent_to)
            sentToView.text = text.replace("{number}", phone)
        } else {
            val text = activity.getString(R.string.code_call_hint)
            sentToView.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT)
        }
    }


    /**
     * The layout swap runs only on the first call; every call, resends and ALREADY_SENT included,
     * restarts the countdown.
     */
    fun showCodeScreen(retryInSeconds: Int) {
        if (codeViewController.isCodeVisible.not()) {
            val controller = codeViewController
            val animation = controller.fadeInAnimation
            animation.setAnimationListener(AnimationEndListener(IndexedCallback(17, controller)))
            val controllerBinding = controller.binding
            controllerBinding.codeContainer.startAnimation(animation)
            val codeContainer: View = controllerBinding.codeContainer
            codeContainer.visibility = View.VISIBLE
            controller.codeInput.getCodeView().requestFocus()
            // The request button, phone container and timerView are hidden so only the code
            // section stays on screen.
            controller.requestButton.visibility = View.GONE
            (binding.phoneContainer as LinearLayout).visibility = View.GONE
            findViewById<View>(R.id.timerView).visibility = View.GONE
            CartAnalytics.reportEvent("sms code screen opened", null)
        }
        val controller = codeViewController
        controller.retrySeconds = retryInSeconds
        controller.countdownView.visibility = View.VISIBLE
        controller.resendButton.visibility = View.GONE
        val currentTimeMillis = System.currentTimeMillis()
        // The end time is absolute: retryInSeconds 60 with now at 1,000,000 ms gives
        // timerEndMillis 1,060,000, and the countdown view is shown and the resend button hidden
        // before updateTimer runs.
        controller.timerEndMillis = TimeUnit.SECONDS.toMillis(controller.retrySeconds.toLong()) + currentTimeMillis
        controller.updateTimer()
    }

    // The form check under the name the text watcher and the check box call; the fade SwitchFunction 10 reads
    fun validateForm() = updateSubmitButton()

    val fadeInAnim: Animation get() = fadeInAnimation

    /**
     * Enables submit only when a non-blank name, a phone number libphonenumber accepts as valid
     * and a ticked check box all hold; && short-circuits, so the phone is not parsed while the
     * name is blank.
     */
    fun updateSubmitButton() {
        val name = binding.nameView.text.toString()
        // trim { it <= ' ' } strips spaces and control characters, so a name of only spaces counts
        // as empty.
        binding.submitButton.isEnabled = !TextUtils.isEmpty(name.trim { it <= ' ' })
                && (binding.inputView as PhoneInputView).let {
            val phoneNumberUtil = it.phoneNumberUtil
            var isValid = false
            try {
                // With a null default region, parse accepts only numbers in international form
                // starting with "+"; a NumberParseException leaves isValid false instead of
                // crashing.
                isValid = phoneNumberUtil.isValidNumber(phoneNumberUtil.parse(it.phoneNumber, null))
            } catch (e: NumberParseException) {
            }
            isValid
        } && (binding.optionView as AppCompatCheckBox).isChecked
    }

    /**
     * Double-checked creation: the unlocked null test skips locking once the manager exists, and
     * the second test under the lock stops two threads from both creating one.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }
}
