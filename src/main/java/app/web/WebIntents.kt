/*
 * Builds web page screen intents from a title and a URL by delegating to
 * WebViewActivity.createIntent.
 */
package app.web

import android.content.Context
import android.content.Intent
import com.telvavik.deliveryguru.ui.webview.WebViewActivity

/**
 * The web page screen's intent under the names some callers use. The trailing int some call sites pass is not
 * read: the screen's other settings keep their defaults.
 */
object WebIntents {
    /**
     * Java callers see a static method and must pass the mask, because no overloads are generated.
     * Kotlin callers may leave it out.
     */
    @JvmStatic
    fun createIntent(context: Context, title: String?, url: String?, defaultsMask: Int = 0): Intent =
        WebViewActivity.createIntent(context, title, url)
}
