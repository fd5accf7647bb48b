/*
 * Gives the order screen's names to the slots of the shared OrderDetailsBinding, as read-only
 * extension properties. Each getter reads its slot anew on every access. Slots whose declared type
 * is wider are cast with as, so reading those on an OrderDetailsBinding of another kind throws
 * ClassCastException; the slots read without a cast cannot fail that way.
 */
package databinding

import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import app.data.binding.OrderBinding
import app.data.binding.OrderDetailsBinding
import com.google.android.gms.internal.measurement.CompositeBinding
import com.telvavik.deliveryguru.ui.widget.OrderStepView
import com.telvavik.deliveryguru.ui.widget.styles.StyledTextView
import contacts.ContactLayoutBinding
import dividers.DividerBinding
import shipping.ShippingContainerBinding

// The order screen's binding is OrderDetailsBinding's kind 0 (activity_order); its slots under the screen's names.
val OrderDetailsBinding.root: ConstraintLayout get() = mainLayout as ConstraintLayout
/**
 * The cancel button is the status slot, typed as the styled text view.
 */
val OrderDetailsBinding.cancelButton: StyledTextView get() = statusView as StyledTextView
val OrderDetailsBinding.comment: TextView get() = labelText
val OrderDetailsBinding.commentTitle: TextView get() = dividerView as TextView
/**
 * The contact block is its own ContactLayoutBinding, kept in the header holder.
 */
val OrderDetailsBinding.contactLayout: ContactLayoutBinding get() = headerHolder as ContactLayoutBinding
val OrderDetailsBinding.content: LinearLayout get() = itemsLayout
val OrderDetailsBinding.contentContainer: FrameLayout get() = frameLayout
val OrderDetailsBinding.expectedTimeContainer: LinearLayoutCompat get() = infoLayout
val OrderDetailsBinding.expectedTimeView: AppCompatTextView get() = titleText
val OrderDetailsBinding.googlePayView: LinearLayout get() = detailsLayout
val OrderDetailsBinding.itemsContainer: LinearLayout get() = summaryLayout
/**
 * The toolbar block is a CompositeBinding held in the panel slot.
 */
val OrderDetailsBinding.layoutToolbar: CompositeBinding get() = panelHolder as CompositeBinding
val OrderDetailsBinding.notificationsDisabledMessage: ConstraintLayout get() = headerLayout as ConstraintLayout
val OrderDetailsBinding.paymentMethodView: AppCompatTextView get() = subtitleText
val OrderDetailsBinding.peopleCount: TextView get() = captionText
/**
 * The divider next to the people count is a nested DividerBinding in the footer holder.
 */
val OrderDetailsBinding.peopleCountDivider: DividerBinding get() = footerHolder as DividerBinding
val OrderDetailsBinding.peopleCountLayout: FrameLayout get() = contentFrame
/**
 * The price block is an OrderBinding; its price names are defined as extensions in
 * PriceContainerBinding.kt.
 */
val OrderDetailsBinding.priceContainer: OrderBinding get() = sectionHolder as OrderBinding
val OrderDetailsBinding.repeatButton: AppCompatButton get() = actionText as AppCompatButton
val OrderDetailsBinding.shippingContainer: ShippingContainerBinding get() = extraHolder as ShippingContainerBinding
/**
 * The order's step widget sits in the bar slot.
 */
val OrderDetailsBinding.stepView: OrderStepView get() = barLayout as OrderStepView
val OrderDetailsBinding.statusText: AppCompatTextView get() = summaryText
