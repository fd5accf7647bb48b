/*
 * Everything is configured in the constructor. spinner is null when no root is given, so callers
 * must check for null before showing it.
 */
package com.telvavik.deliveryguru.utils

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

/**
 * Makes the toolbar the activity's action bar (with the back arrow below the task root) and adds the toolbar's
 * progress spinner (spinnerLayout, hidden until shown) to root at the given gravity.
 */
class ToolbarSetup(activity: AppCompatActivity, toolbar: Toolbar, root: ViewGroup?, spinnerLayout: Int, gravity: Int) {
    @JvmField
    val spinner = root?.let { LayoutInflater.from(activity).inflate(spinnerLayout, it, false) }

    init {
        activity.setSupportActionBar(toolbar)
        // The up arrow shows only when the activity has other activities below it in its task.
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(!activity.isTaskRoot)
        activity.supportActionBar?.setDisplayShowTitleEnabled(false)
        spinner?.let {
            it.visibility = android.view.View.GONE
            // These are FrameLayout params, so gravity positions the spinner when root is a
            // FrameLayout.
            root?.addView(it, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity))
        }
    }
}
