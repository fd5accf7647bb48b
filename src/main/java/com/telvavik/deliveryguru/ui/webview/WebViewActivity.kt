/*
 * Opens a single page in a WebView set up entirely from the launching intent's extras, which
 * createIntent writes and onCreate reads back under the PARAM_ keys. The layout is inflated by
 * hand and its views are looked up once into Binding. The toolbar's navigation either opens the
 * drawer or goes back, depending on PARAM_HAS_NAVIGATION_DRAWER, and the WebChromeClient's
 * progress drives the bar only when it was asked for.
 */
package com.telvavik.deliveryguru.ui.webview

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import app.dispatch.ActivityInjector
import app.launcher.ActivityLauncher
import app.webview.ActivityWebViewClient
import base.BaseActivity
import com.telvavik.deliveryguru.R
import dagger.hilt.internal.GeneratedComponentManager
import managers.ActivityComponentManager

/**
 * A web page inside the app: PARAM_URL loaded in a WebView with its title in the toolbar, a progress bar while it
 * loads (PARAM_WITH_PROGRESS_BAR), a back arrow or, with PARAM_HAS_NAVIGATION_DRAWER, the drawer's menu button.
 * tel: and mailto: links go to other apps (ActivityWebViewClient).
 */
class WebViewActivity : BaseActivity(), GeneratedComponentManager<Any> {

    @JvmField
    var injected = false

    private val componentManager by lazy { ActivityComponentManager(this) }

    init {
        addOnContextAvailableListener(ActivityInjector(this, 24))
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    lateinit var activityLauncher: ActivityLauncher

    lateinit var binding: Binding

    /** The screen's views: the page, the progress bar above it and the stub shown until the first page is in. */
    class Binding(root: View) {
        /**
         * The fields are non-null, so a layout missing one of these ids fails here with a
         * NullPointerException rather than later.
         */
        @JvmField val toolbar: Toolbar = root.findViewById(R.id.toolbar)
        @JvmField val progressBar: ProgressBar = root.findViewById(R.id.progressBar)
        @JvmField val webview: WebView = root.findViewById(R.id.webview)
        @JvmField val stub: View = root.findViewById(R.id.stub)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_webview, null, false)
        binding = Binding(root)
        setContentView(root)

        // A missing title extra becomes an empty string.
        title = intent.getStringExtra(PARAM_TITLE).orEmpty()
        setSupportActionBar(binding.toolbar)
        if (intent.getBooleanExtra(PARAM_HAS_NAVIGATION_DRAWER, false)) {
            (root as? DrawerLayout)?.let { drawer -> binding.toolbar.setNavigationOnClickListener { drawer.open() } }
        } else {
            binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
            binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        }
        // Defaults to true when the extra is absent, matching createIntent's default.
        val withProgress = intent.getBooleanExtra(PARAM_WITH_PROGRESS_BAR, true)
        binding.progressBar.visibility = if (withProgress) View.VISIBLE else View.GONE

        // JavaScript and DOM storage are on for every page this screen loads, including pages
        // reached through links.
        binding.webview.settings.javaScriptEnabled = true
        binding.webview.settings.domStorageEnabled = true
        binding.webview.webViewClient = ActivityWebViewClient(this)
        binding.webview.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                if (withProgress) binding.progressBar.progress = newProgress
            }
        }
        // Without PARAM_URL nothing is loaded.
        intent.getStringExtra(PARAM_URL)?.let { binding.webview.loadUrl(it) }
    }

    /** Empty: the title comes from PARAM_TITLE. */
    override val titleResId: Int
        get() = R.string.account_no_title

    companion object {
        const val PARAM_TITLE = "PARAM_TITLE"
        const val PARAM_URL = "PARAM_URL"
        const val PARAM_HAS_NAVIGATION_DRAWER = "PARAM_HAS_NAVIGATION_DRAWER"
        const val PARAM_WITH_PROGRESS_BAR = "PARAM_WITH_PROGRESS_BAR"

        @JvmStatic
        @JvmOverloads
        fun createIntent(context: Context, title: String? = null, url: String?, hasNavigationDrawer: Boolean = false,
                         withProgressBar: Boolean = true): Intent =
            Intent(context, WebViewActivity::class.java)
                .putExtra(PARAM_TITLE, title)
                .putExtra(PARAM_URL, url)
                .putExtra(PARAM_HAS_NAVIGATION_DRAWER, hasNavigationDrawer)
                .putExtra(PARAM_WITH_PROGRESS_BAR, withProgressBar)
    }
}
