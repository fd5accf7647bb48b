/*
 * Names the payment method screen's views on OrderDetailsBinding, grouped as the comments below
 * show: shared rows, the cash area with the card and SBP options, then Google Pay. Properties read
 * from holder slots are cast on every read, so a slot holding another view type throws
 * ClassCastException only when that property is used.
 */
package com.telvavik.deliveryguru.ui.checkout.paymentmethod

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.data.binding.OrderDetailsBinding

// The payment method screen's binding is OrderDetailsBinding's kind 1 (activity_payment_method, see its bind);
// its slots under the screen's names.

val OrderDetailsBinding.orderStepView: Toolbar get() = barLayout as Toolbar
val OrderDetailsBinding.contentContainer: FrameLayout get() = contentFrame
val OrderDetailsBinding.content: View get() = mainLayout

/** The rows of the methods without a section of their own. */
val OrderDetailsBinding.trackingRow: ViewGroup get() = infoLayout
val OrderDetailsBinding.cashButton: TextView get() = titleText
val OrderDetailsBinding.stepLabel: View get() = headerLayout

/** Cash: the change area and its sum buttons. */
val OrderDetailsBinding.itemsContainer: View get() = detailsLayout
val OrderDetailsBinding.summaryContainer: ViewGroup get() = summaryLayout
val OrderDetailsBinding.offlineCardButton: TextView get() = captionText
val OrderDetailsBinding.divider: View get() = dividerView
val OrderDetailsBinding.onlineCardButton: TextView get() = labelText
val OrderDetailsBinding.cardsContainer: ViewGroup get() = itemsLayout
val OrderDetailsBinding.orderStep: View get() = statusView
val OrderDetailsBinding.sbpButton: TextView get() = actionText
/**
 * sbpBindingsContainer needs the holder to be a ViewGroup, while stepProgress and the Google Pay
 * holders below need only a View.
 */
val OrderDetailsBinding.sbpBindingsContainer: ViewGroup get() = sectionHolder as ViewGroup
val OrderDetailsBinding.stepProgress: View get() = footerHolder as View

/** Google Pay: its row, divider and icon. */
val OrderDetailsBinding.headerView: TextView get() = subtitleText
val OrderDetailsBinding.stepContainer: View get() = headerHolder as View
val OrderDetailsBinding.stepIcon: View get() = extraHolder as View
val OrderDetailsBinding.noteView: TextView get() = summaryText
