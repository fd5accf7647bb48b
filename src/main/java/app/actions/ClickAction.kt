/*
 * Handles a click in one of four ways chosen by kind, using three untyped slots whose types each
 * branch casts to. Kind 0 opens a cart item's detail, 1 passes a picked date to a callback, 2
 * shows a delete dialog for an order, and any other kind removes a feedback attachment. A slot
 * holding a type other than the branch expects throws ClassCastException on click.
 */
package app.actions

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.DatePicker
import android.widget.FrameLayout
import android.widget.ImageView
import app.cart.CartItem
import cartlist.CartRow
import com.daimajia.swipe.SwipeLayout
import com.telvavik.deliveryguru.ui.about.FeedbackActivity
import com.telvavik.deliveryguru.ui.cart.CartActivity
import com.telvavik.deliveryguru.ui.dish.CartItemDetailActivity
import com.telvavik.deliveryguru.ui.orders.OrdersActivity
import com.telvavik.deliveryguru.utils.AnalyticsScreen
import com.telvavik.deliveryguru.utils.CartAnalytics
import dialogs.DialogActions
import dialogs.DialogBuilder
import handlers.SwitchCallback
import listeners.OrderSwipeListener
import orders.OrderViewHolder
import pickers.DateDialog
import swipe.ItemRecyclerManager
import views.ViewsBinding
import java.time.LocalDateTime
import com.telvavik.deliveryguru.R

/**
 * Click listener whose action is chosen by [kind].
 */
class ClickAction(
    val first: Any,
    val second: Any,
    val third: Any,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val item = first as CartItem
                val presenter = second as CartActivity
                val row = third as CartRow
                // Flagged items ignore the click, and items with a quantity of zero or less open
                // nothing.
                if (item.isFlagged) return
                val navigation = presenter.navigation
                val cartItem = row.cartItem
                if (cartItem.quantity > 0) {
                    // Analytics is tracked before the detail screen starts, with the row's label
                    // under the CART screen.
                    CartAnalytics.track(AnalyticsScreen.CART, row.analyticsLabel)
                    val cartItemId = cartItem.id
                    val context = navigation.context
                    val intent = Intent(context, CartItemDetailActivity::class.java)
                        .putExtra("PARAM_CART_ITEM_ID", cartItemId)
                    context.startActivity(intent)
                }
            }

            1 -> {
                val item = first as com.google.android.gms.internal.measurement.ContentBinding
                @Suppress("UNCHECKED_CAST")
                val onDateSelected = second as (LocalDateTime) -> Any?
                val dialog = third as DateDialog
                val picker = item.content as DatePicker
                // DatePicker months are zero-based, so month 0 becomes 1, January; the time is set
                // to midnight.
                val newDate = LocalDateTime.of(picker.year, picker.month + 1, picker.dayOfMonth, 0, 0)
                onDateSelected.invoke(newDate)
                dialog.dismiss()
            }

            2 -> {
                val holder = first as OrderSwipeListener
                val presenter = second as OrderViewHolder
                val swipeLayout = third as ItemRecyclerManager
                val order = presenter.item
                val activity = holder.host as OrdersActivity
                activity.dialogsController.show(
                    DialogBuilder(activity).apply {
                        iconResId = R.drawable.ic_delete
                        setTitle(R.string.order_delete_title)
                        setMessage(R.string.order_delete_message)
                        addButton(R.string.cancel, DialogActions.dismissAction)
                        // Cancel uses the shared dismiss action; confirm hands the order and
                        // activity to a SwitchCallback built with 17.
                        addButton(R.string.confirm, SwitchCallback(order, 17, activity))
                    }.build()
                )
                // Swipe layouts are closed right after the dialog is shown, without waiting for
                // the user's choice.
                swipeLayout.closeOthers(presenter.binding.swipeLayout as SwipeLayout)
                swipeLayout.closeAll()
            }

            else -> {
                val activity = first as FeedbackActivity
                val uri = second as Uri
                val attachment = third as ViewsBinding
                // The attachment is removed from both the presenter's list and the layout, so the
                // two stay in step.
                activity.presenter.attachments.remove(uri)
                activity.binding.attachmentsLayout.removeView(attachment.root as FrameLayout)
                (activity.binding.newAttachmentButton as ImageView).visibility = View.VISIBLE
                // Setting the duration changes the activity's shared fade-in animation, which then
                // fades the add button back in over 400 ms.
                activity.fadeInAnimation.duration = 400
                (activity.binding.newAttachmentButton as ImageView).startAnimation(activity.fadeInAnimation)
            }
        }
    }
}
