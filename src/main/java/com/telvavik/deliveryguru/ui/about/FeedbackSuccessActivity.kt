/*
 * Shows the feedback success layout and, once it is the content view, attaches a ClickHandler to
 * its OK button; nothing else is handled here.
 */
package com.telvavik.deliveryguru.ui.about

import android.os.Bundle
import android.view.View

import app.ui.base.BaseActivity
import com.telvavik.deliveryguru.R
import app.dispatch.ClickHandler

class FeedbackSuccessActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.feedback_success)
        findViewById<View>(R.id.ok_button).setOnClickListener(ClickHandler(19, this))
    }
}
