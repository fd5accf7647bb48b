package payment

import android.webkit.WebChromeClient
import com.telvavik.deliveryguru.ui.onlinepayment.OnlinePaymentActivity

/** The bank page's chrome: with a chrome client the page's JavaScript dialogs are shown (WebView's defaults). */
class OnlinePaymentChromeClient(private val activity: OnlinePaymentActivity, private val kind: Int) : WebChromeClient()
