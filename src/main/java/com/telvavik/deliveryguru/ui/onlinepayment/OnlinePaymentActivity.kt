/*
 * Shows a card payment form in a WebView whose TLS connections are checked against a CA
 * certificate bundled as a raw resource, then polls the order's payment status. onCreate builds
 * that trust setup, configures the WebView, creates the presenter, and then either resumes polling
 * or asks the presenter to load the order named in the intent extras. The presenter answers
 * through the view callbacks: a new order id is written into the intent and reloaded, a form URL
 * is opened, and a payment status either finishes with the success screen or offers a re-check
 * dialog. The polling flag lives in the stateHolder bundle, which is restored in onCreate and
 * written out in onSaveInstanceState.
 */
package com.telvavik.deliveryguru.ui.onlinepayment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.util.Base64
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.auth.ApiException
import api.AuthErrorType
import app.actions.BaseActivity
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.CardPaymentInfoResponse
import com.telvavik.deliveryguru.data.api.models.Order
import com.telvavik.deliveryguru.data.api.models.PaymentStatusResponse
import com.telvavik.deliveryguru.ui.checkout.CheckoutSuccessActivity
import com.telvavik.deliveryguru.utils.AppSettings
import consumers.SearchConsumer
import databinding.ActivityOnlinePaymentBinding
import delegates.BooleanStateDelegate
import app.tasks.BannerDialog
import app.inject.AppComponent
import com.telvavik.deliveryguru.App
import bundles.getLongOrNull
import callbacks.Mapper
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.InputStreamReader
import java.security.KeyStore
import java.security.cert.CertificateFactory
import javax.net.ssl.TrustManagerFactory
import timber.log.Timber
import payment.DialogActionListener
import payment.OnlinePaymentChromeClient
import payment.OnlinePaymentPresenter
import payment.OnlinePaymentView
import payment.PresenterCallback
import payment.SslPinningWebViewClient
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import state.SavedStateProvider
import state.StateHolder

class OnlinePaymentActivity : BaseActivity(2), OnlinePaymentView, SavedStateProvider {

    // Kept in the saved state so that status polling resumes after recreation
    private var isCheckingStatus: Boolean by BooleanStateDelegate(1)

    /**
     * Bundle restored in onCreate and copied into outState on save; provideState hands out this
     * same bundle.
     */
    private val stateHolder = StateHolder()

    /**
     * Assigned only late in onCreate, so onDestroy checks isInitialized in case onCreate threw
     * earlier, for example while parsing the certificate.
     */
    lateinit var presenter: OnlinePaymentPresenter
    private lateinit var binding: ActivityOnlinePaymentBinding

    override val titleResId: Int
        get() = R.string.payment_processing

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before isCheckingStatus is read further down in onCreate, or a recreated
        // activity would reload the order instead of resuming polling.
        stateHolder.restore(savedInstanceState)

        val view = layoutInflater.inflate(R.layout.activity_online_payment, null, false)
        binding = ActivityOnlinePaymentBinding.bind(view)
        setContentView(binding.root)
        setupToolbar(binding.toolbarContainer.c as Toolbar)

        (binding.toolbarContainer.c as Toolbar).setNavigationIcon(R.drawable.ic_close)

        // Only hides the overlay; any running status poll keeps going.
        binding.progressContainer.closeButton.setOnClickListener {
            binding.progressContainer.root.visibility = View.GONE
        }

        // One setting both picks the plural form and fills it, so a value of 15 selects the plural
        // for 15 and formats 15 into the description.
        binding.progressContainer.descriptionView.text = getString(
            R.string.online_payment_description,
            resources.getQuantityString(
                R.plurals.minutes,
                AppSettings.instance.onlinePaymentMaxTime,
                AppSettings.instance.onlinePaymentMaxTime
            )
        )

        val extras = intent.extras
        // Missing extras give null, which is not "sbp", so the description stays hidden.
        binding.progressContainer.descriptionView.visibility =
            if (extras?.getString("PARAM_PAYMENT_TYPE") == "sbp") View.VISIBLE else View.GONE

        binding.progressContainer.button.setOnClickListener {
            startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
        }

        // The payment form is trusted only through the bundled CA certificate
        val caCertStream = resources.openRawResource(R.raw.ca)

        // Lines are appended with no separator, so the line breaks disappear; use closes the
        // reader and the raw stream under it.
        val caCertString = buildString {
            BufferedReader(InputStreamReader(caCertStream)).use { reader ->
                var line = reader.readLine()
                while (line != null) {
                    append(line)
                    line = reader.readLine()
                }
            }
        }

        // Drops the PEM header and footer markers, for either a certificate or a public key, so
        // only the base64 body is left to decode.
        val caCertPem = caCertString
            .replace("\\s+", "")
            .replace("\n", "") // Remove newlines
            .replace("-----BEGIN PUBLIC KEY-----", "")
            .replace("-----END PUBLIC KEY-----", "")
            .replace("-----BEGIN CERTIFICATE-----", "")
            .replace("-----END CERTIFICATE-----", "")

        // Malformed base64 makes this throw IllegalArgumentException, which aborts onCreate.
        val decodedCert = Base64.decode(caCertPem, Base64.NO_WRAP)

        val certificateFactory = CertificateFactory.getInstance("X.509")
        // Parses the decoded DER bytes as X.509; invalid bytes raise CertificateException.
        val caCert = ByteArrayInputStream(decodedCert).use { certStream ->
            certificateFactory.generateCertificate(certStream)
        }

        val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
        // Loading with null creates an empty keystore; setCertificateEntry throws
        // KeyStoreException on an unloaded one.
        keyStore.load(null, null)
        keyStore.setCertificateEntry("ca", caCert)

        // Because the factory is initialised with a keystore holding only the bundled CA, its
        // trust managers accept only chains that end at that certificate.
        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        trustManagerFactory.init(keyStore)

        val sslPinningClient = SslPinningWebViewClient(this, trustManagerFactory)
        // Installed before any page loads; the first URL is loaded later in onCardPaymentInfo.
        binding.registry.setWebViewClient(sslPinningClient)
        binding.registry.settings.javaScriptEnabled = true

        // Improve scaling and zooming
        binding.registry.settings.apply {
            loadWithOverviewMode = true
            useWideViewPort = true
            setSupportZoom(true)
            builtInZoomControls = true
        }

        // Add WebChromeClient
        val webChromeClient = OnlinePaymentChromeClient(this, 0)
        binding.registry.setWebChromeClient(webChromeClient)

        // Pinch zoom still works through builtInZoomControls; only the on-screen buttons are
        // hidden.
        binding.registry.settings.displayZoomControls = false // Hide zoom controls

        val component = App.instance.appComponent as AppComponent
        presenter = OnlinePaymentPresenter(component.apiServiceProvider.get(), component.schedulersProvider.get())
        presenter.attachView(this)

        // A poll that was running before recreation is resumed instead of loading the order and
        // form again.
        if (isCheckingStatus) {
            startStatusCheck()
        } else {
            presenter.loadOrder(orderId)
        }
    }

    override fun onResume() {
        super.onResume()

        // On a fresh start with the flag set, onCreate and onResume both get here; the dispose in
        // startStatusCheck leaves only one poll active.
        if (isCheckingStatus) {
            startStatusCheck()
        }
    }

    override fun onDestroy() {
        if (::presenter.isInitialized) {
            presenter.detachView(this)
            // On a configuration change the presenter is only detached; it is destroyed only when
            // the activity is really finishing.
            if (isFinishing) {
                presenter.destroyView(this)
                presenter.onDestroy()
            }
        }
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putAll(stateHolder.state)
    }

    override fun onOrderCreated(order: Order) {
        // The orderId getter reads PARAM_ORDER_ID from the intent, so the new id has to be stored
        // there before loadOrder reads it back.
        intent = intent.putExtra("PARAM_ORDER_ID", order.id)
        presenter.loadOrder(orderId)
    }

    override fun onCardPaymentInfo(response: CardPaymentInfoResponse) {
        val formUrl = response.formUrl
        // A null or empty URL is only logged and the WebView keeps its current content.
        if (formUrl.isNullOrEmpty()) {
            Timber.e("form_url is empty")
        } else {
            binding.registry.loadUrl(formUrl)
        }
    }

    fun startStatusCheck() {
        Timber.d("checking payment status")
        // Set first so that the saved state records an active poll even if the activity is
        // recreated mid-request.
        isCheckingStatus = true

        binding.progressContainer.root.visibility = View.VISIBLE

        val orderId = orderId
        // Cancels any earlier poll so that repeated calls never run two in parallel.
        presenter.statusSubscription.dispose()
        val statusRequest = com.bumptech.glide.ServerCalls.polling(presenter.repository.getOrderStatus(orderId), null)
            .flatMap(Mapper(4, false), Int.MAX_VALUE)
        // take(1) ends the stream, and with it the polling, at the first status that passes the
        // filter.
        val statusStep = statusRequest.filter(SearchConsumer(PresenterCallback(presenter, 1), 7)).take(1)
        // Requests run on the io scheduler and results arrive on the main thread, where the
        // callbacks touch views.
        val scheduledStatus = statusStep
            .subscribeOn(presenter.schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val subscription = scheduledStatus.subscribe(
            SearchConsumer(PresenterCallback(presenter, 2), 8),
            SearchConsumer(PresenterCallback(presenter, 3), 9)
        )
        // Kept in the presenter's disposables for cleanup and as statusSubscription, so that the
        // next call can cancel it.
        presenter.disposables.add(subscription)
        presenter.statusSubscription = subscription
    }

    override fun onPaymentStatus(response: PaymentStatusResponse) {
        if (response.status == PaymentStatusResponse.Status.SUCCESS) {
            setResult(Activity.RESULT_OK)
            finish()

            val orderId = orderId
            val extras = intent.extras
            // getLong also returns 0 when the key is missing, so a delivery time of 0 reaches the
            // success screen in both cases.
            val deliveryTime = if (extras != null) {
                extras.getLong("PARAM_DELIVERY_TIME")
            } else {
                0L
            }
            val intent = Intent(this, CheckoutSuccessActivity::class.java)
                .putExtra("PARAM_ORDER_ID", orderId)
                .putExtra("PARAM_DELIVERY_TIME", deliveryTime)
            startActivity(intent)
        } else {
            // Any status other than SUCCESS offers the user a re-check or cancel.
            val bannerDialog = BannerDialog(this)
            bannerDialog.title = getString(R.string.payment_confirm)
            bannerDialog.message = getString(R.string.payment_confirm_desc)
            bannerDialog.setTextAndAction(
                R.string.payment_check_status,
                DialogActionListener(this, 3)
            )
            bannerDialog.cancelText = getString(R.string.cancel)
            bannerDialog.onSecondaryClick = DialogActionListener(this, 4)
            bannerDialog.show(this)
        }
    }

    override fun showError(e: Throwable) {
        val bannerDialog = BannerDialog(this)
        // Unlike the status dialog, this one cannot be dismissed with back, so the user has to
        // pick an action.
        bannerDialog.closesOnBack = false
        bannerDialog.message = getString(R.string.payment_confirm_desc)
        bannerDialog.setTextAndAction(
            R.string.payment_check_status,
            DialogActionListener(this, 0)
        )
        bannerDialog.title = getString(R.string.payment_confirm)
        bannerDialog.cancelText = getString(R.string.cancel)
        bannerDialog.onSecondaryClick = DialogActionListener(this, 1)

        bannerDialog.show(this)
    }

    override fun handleError(e: Throwable) {
        // Only an ApiException of type CLOSED gets the back-to-menu action; every other error goes
        // to the generic display.
        if (e is ApiException) {
            if (e.type == AuthErrorType.CLOSED) {
                errorsController.showErrorWithAction(
                    e,
                    getString(R.string.back_to_menu),
                    closeOnError = false,
                    DialogActionListener(this, 2)
                )
                return
            }
        }
        errorsController.showError(e)
    }

    override fun provideState(): Bundle = stateHolder.state

    /**
     * Throws IllegalStateException when there are no extras or no id, so every caller, including
     * onCreate and startStatusCheck, needs PARAM_ORDER_ID in the intent.
     */
    private val orderId: Long
        get() {
            val extras = intent.extras
            if (extras == null) throw IllegalStateException()

            return extras.getLongOrNull("PARAM_ORDER_ID") ?: throw IllegalStateException()
        }

    companion object
}
