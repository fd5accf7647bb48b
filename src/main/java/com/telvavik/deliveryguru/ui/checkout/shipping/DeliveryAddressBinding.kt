/*
 * Gives the delivery address form's binding fields the screen's names. The edit fields are cast
 * from their generic slots to TextInputEditText and the option slot to Toolbar, so a layout
 * holding another view type fails only when that property is read.
 */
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
/**
 * commentField and entranceField are plain TextViews, unlike the editable fields cast below.
 */
val FormLayoutBinding.commentField: TextView get() = titleText
val FormLayoutBinding.entranceField: TextView get() = messageText
val FormLayoutBinding.entranceIntercomContainer: LinearLayout get() = content
val FormLayoutBinding.apartmentField: TextInputEditText get() = editText as TextInputEditText
val FormLayoutBinding.floorField: TextInputEditText get() = inputHolder as TextInputEditText
val FormLayoutBinding.intercomField: TextInputEditText get() = inputView as TextInputEditText
/**
 * Returns the nested title bar binding, whose frame is reached through actionContainer below.
 */
val FormLayoutBinding.toolbarBinding: TitleBarBinding get() = titleBar
val FormLayoutBinding.actionBar: Toolbar get() = optionView as Toolbar

/** The title bar's frame: its back button and actions. */
val TitleBarBinding.actionContainer: FrameLayout get() = container
