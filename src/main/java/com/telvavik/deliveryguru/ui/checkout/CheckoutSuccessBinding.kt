/*
 * Aliases three slots of the shared CartItemLayoutBinding under the success screen's names; each
 * getter returns its slot directly.
 */
package com.telvavik.deliveryguru.ui.checkout

import android.view.View
import app.data.binding.CartItemLayoutBinding

// The order success screen's binding is CartItemLayoutBinding's kind 6 (activity_checkout_success); its slots under
// the screen's names.

val CartItemLayoutBinding.regionView: View get() = groupArrow
val CartItemLayoutBinding.doneButton: View get() = groupImage
val CartItemLayoutBinding.deliveryTimeView: View get() = groupName
