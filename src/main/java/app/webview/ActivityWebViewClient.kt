/*
 * Handles page events for a web view screen. tel: and mailto: links open the dialer or an email
 * app instead of being loaded, and page start, finish and error events update the activity's
 * progress bar, web view and stub. Both shouldOverrideUrlLoading overloads call the same check, so
 * the older URL callback and the request-based callback behave alike.
 */
package app.webview

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.ui.webview.WebViewActivity
import dialogs.AlertBuilder
import timber.log.Timber

class ActivityWebViewClient(val activity: WebViewActivity) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        return tryOverrideUrlLoading(request.url.toString())
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        return tryOverrideUrlLoading(url)
    }

    fun tryOverrideUrlLoading(url: String): Boolean {
        Timber.d("tryOverrideUrlLoading $url")
        // Returns true whenever a tel: or mailto: link is handled here, even if no app accepts the
        // intent; false lets the WebView load the URL itself.
        if (url.startsWith("tel:")) {
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
            try {
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Timber.e(e)
            }
            return true
        } else if (url.startsWith("mailto:")) {
            val activityLauncher = activity.activityLauncher
            val email: String = url.substring(7)
            val intent = Intent(Intent.ACTION_SENDTO)
            intent.data = Uri.parse("mailto:$email")
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
            try {
                activityLauncher.context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Timber.e(e)
            }
            return true
        } else {
            return false
        }
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        activity.binding.progressBar.visibility = View.GONE
        // The first finished page shows the web view and hides the stub; later finishes only hide
        // the progress bar.
        if (activity.binding.webview.visibility != View.VISIBLE) {
            activity.binding.webview.visibility = View.VISIBLE
            activity.binding.stub.visibility = View.GONE
        }
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        Timber.d("onPageStarted $url")
        activity.binding.progressBar.visibility = View.VISIBLE
        // Progress resets to 0 at the start of each page load.
        activity.binding.progressBar.progress = 0
    }

    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError
    ) {
        super.onReceivedError(view, request, error)
        val url = request.url
        Timber.e("Error loading data %s, page url %s", url, activity.binding.webview.getUrl())
        onReceivedError(error.errorCode, error.description)
        // The dialog appears only when the failing request is the page's own URL, so subresource
        // errors are just logged; its button finishes the activity.
        if (TextUtils.equals(request.url.toString(), activity.binding.webview.getUrl())) {
            val dialog = AlertBuilder(activity)
            dialog.title = activity.getString(R.string.page_error_message)
            dialog.message = activity.getString(R.string.try_later)
            dialog.setButton(R.string.close, View.OnClickListener {
                activity.finish()
            })
            dialog.show(activity)
        }
    }

    private fun onReceivedError(errorCode: Int, description: CharSequence?) {
        Timber.e("Web page error. code: %d, message: %s", errorCode, description)
    }

}
