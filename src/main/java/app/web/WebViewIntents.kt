/*
 * A second entry point that builds the same web page intent as WebIntents.
 */
package app.web

import android.content.Context
import android.content.Intent
import com.telvavik.deliveryguru.ui.webview.WebViewActivity

/** The web page screen's intent (banner links); defaultsMask as in WebIntents. */
object WebViewIntents {
    /**
     * Title and URL go through unchanged, and both may be null.
     */
    @JvmStatic
    fun create(context: Context, title: String?, url: String?, defaultsMask: Int = 0): Intent =
        WebViewActivity.createIntent(context, title, url)
}
