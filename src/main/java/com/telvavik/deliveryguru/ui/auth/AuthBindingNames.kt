package com.telvavik.deliveryguru.ui.auth

import android.view.View
import app.data.binding.FormLayoutBinding

// The sign-in form's phone input (PhoneInputView) and consent check box under the names the sign-in code uses.
val FormLayoutBinding.divider: View get() = inputView

val FormLayoutBinding.actionBar: View get() = optionView
