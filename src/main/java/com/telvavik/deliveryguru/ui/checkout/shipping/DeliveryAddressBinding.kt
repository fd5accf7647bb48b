package com.telvavik.deliveryguru.ui.checkout.shipping

import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import app.data.binding.FormLayoutBinding
import app.data.binding.TitleBarBinding
import com.google.android.material.textfield.TextInputEditText

// The delivery address screen's binding is FormLayoutBinding's kind 1 (activity_delivery_address); its slots under
// the screen's names.

val FormLayoutBinding.submitButton: AppCompatButton get() = button
val FormLayoutBinding.addressEdit: TextInputEditText get() = formView as TextInputEditText

/** The comment field. */
val FormLayoutBinding.title: TextView get() = titleText

/** The entrance field. */
val FormLayoutBinding.subtitle: TextView get() = messageText
val FormLayoutBinding.entranceIntercomContainer: LinearLayout get() = content

/** The apartment field. */
val FormLayoutBinding.inputField: TextInputEditText get() = editText as TextInputEditText

/** The floor field. */
val FormLayoutBinding.source: TextInputEditText get() = inputHolder as TextInputEditText

/** The intercom field. */
val FormLayoutBinding.divider: TextInputEditText get() = inputView as TextInputEditText
val FormLayoutBinding.toolbarBinding: TitleBarBinding get() = titleBar
val FormLayoutBinding.actionBar: Toolbar get() = optionView as Toolbar

/** The title bar's frame: its back button and actions. */
val TitleBarBinding.actionContainer: FrameLayout get() = container
