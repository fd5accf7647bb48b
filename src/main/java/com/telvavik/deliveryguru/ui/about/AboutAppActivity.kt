package com.telvavik.deliveryguru.ui.about

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.dispatch.ActivityInjector
import base.BaseActivity
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.ui.webview.WebViewActivity
import dagger.hilt.internal.GeneratedComponentManager
import managers.ActivityComponentManager

/**
 * About the app: its version, the delivery terms and the privacy policy (web pages) and "write to us", which opens
 * the feedback form and, once it is sent, the thank-you screen.
 */
class AboutAppActivity : BaseActivity(), GeneratedComponentManager<Any> {

    @JvmField
    var injected = false

    private val componentManager by lazy { ActivityComponentManager(this) }

    init {
        addOnContextAvailableListener(ActivityInjector(this, 25))
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val titleResId: Int
        get() = R.string.about_app_title

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_app)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }

        findViewById<TextView>(R.id.aboutVersion).text = getString(R.string.about_app_version, APP_VERSION, APP_BUILD)
        findViewById<TextView>(R.id.aboutTerms).setOnClickListener {
            startActivity(WebViewActivity.createIntent(this, getString(R.string.about_app_terms), getString(R.string.delivery_rules_url)))
        }
        findViewById<TextView>(R.id.aboutPrivacy).setOnClickListener {
            startActivity(WebViewActivity.createIntent(this, getString(R.string.about_app_privacy), getString(R.string.privacy_policy_url)))
        }
        findViewById<TextView>(R.id.aboutFeedback).setOnClickListener {
            startActivityForResult(Intent(this, FeedbackActivity::class.java), REQUEST_FEEDBACK)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_FEEDBACK && resultCode == RESULT_OK) {
            startActivity(Intent(this, FeedbackSuccessActivity::class.java))
        }
    }

    companion object {
        const val REQUEST_FEEDBACK = 301
        // The version the server headers also send (ApiHeaderInterceptor).
        const val APP_VERSION = "2.20.0"
        const val APP_BUILD = 7002
    }
}
