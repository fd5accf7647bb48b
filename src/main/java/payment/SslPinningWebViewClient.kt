/*
 * WebViewClient for the bank's page. SSL errors are settled by checking the page's certificate
 * against the given trust managers, and each page load after the first starts the status check on
 * the activity.
 */
package payment

import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import com.telvavik.deliveryguru.ui.onlinepayment.OnlinePaymentActivity
import java.security.cert.CertificateException
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * The bank page's client: a certificate the system does not trust is accepted only when it chains to the bundled
 * CA ([trustManagers]); once the page is left for the next one (the card form sent), the payment's status is checked.
 */
class SslPinningWebViewClient(private val activity: OnlinePaymentActivity, private val trustManagers: TrustManagerFactory) : WebViewClient() {

    /**
     * The first finished page is the form itself, so only later pages start a check, and every
     * later page starts one again.
     */
    private var formShown = false

    override fun onPageFinished(view: WebView, url: String) {
        if (formShown) activity.startStatusCheck() else formShown = true
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        // A null certificate leaves trusted false, and the load is cancelled.
        val certificate = error.certificate.x509Certificate
        val trusted = certificate != null && trustManagers.trustManagers.filterIsInstance<X509TrustManager>().any {
            try {
                // Only the leaf certificate is checked, with its key algorithm (e.g. RSA) as the
                // auth type; one manager accepting it is enough.
                it.checkServerTrusted(arrayOf(certificate), certificate.publicKey.algorithm)
                true
            } catch (e: CertificateException) {
                false
            }
        }
        if (trusted) handler.proceed() else handler.cancel()
    }
}
