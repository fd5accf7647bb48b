/*
 * Slots are computed once, when the dialog is created. A tap maps its row back to them by index,
 * with row 0 meaning as soon as possible, writes the result into the stored order details and
 * notifies the host activity if it implements Listener.
 */
package app.timechoose

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.entity.ShippingType
import com.telvavik.deliveryguru.utils.AppSettings
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

/**
 * Choosing when the order is wanted (argument IS_DELIVERY: the delivery method's rules, else pickup's): as soon as
 * possible, or a slot of the method's interval from its earliest offset on, over its days. The choice is written to
 * the order details (desiredAt, null for as soon as possible) and told to the screen ([Listener]).
 */
class TimeChooseDialog : DialogFragment() {

    /** The screen that shows the chosen time. */
    interface Listener {
        fun onTimeChosen(asSoonAsPossible: Boolean)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val isDelivery = requireArguments().getBoolean("IS_DELIVERY")
        val slots = slots(isDelivery)
        // Labels show the weekday and time in the device zone, while the stored values stay
        // instants.
        val format = DateTimeFormatter.ofPattern("EEE HH:mm").withZone(ZoneId.systemDefault())
        // Labels run one ahead of slots, so row which maps to slots[which - 1]; with no slots only
        // the as-soon-as-possible row remains.
        val labels = arrayOf(getString(R.string.checkout_asap)) + slots.map { format.format(it) }
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.checkout_time)
            .setItems(labels) { _, which ->
                val details = AppSettings.orderDetails
                // A chosen slot is stored as an ISO-8601 instant string.
                details.desiredAt = if (which == 0) null else slots[which - 1].toString()
                AppSettings.orderDetails = details
                (activity as? Listener)?.onTimeChosen(which == 0)
            }
            .create()
    }

    /** The slots the method allows: from now plus its offset, rounded up to its interval, for its days. */
    private fun slots(isDelivery: Boolean): List<Instant> {
        val type = if (isDelivery) ShippingType.DELIVERY else ShippingType.PICKUP
        // Missing shipping settings or a missing method give no slots, leaving only the first row.
        val onTime = AppSettings.shippingMethods?.get(type)?.orderOnTime ?: return emptyList()
        if (!onTime.enabled) return emptyList()
        // Intervals under 5 minutes are raised to 5, which also keeps the divisions below from
        // dividing by zero.
        val interval = onTime.intervalMinutes.coerceAtLeast(5).toLong()
        val earliest = Instant.now().plus(onTime.offsetFromStart.toLong(), ChronoUnit.MINUTES)
        // Seconds are dropped, then the minute rounds up to an interval boundary: with interval 15
        // and earliest minute 1003, (1003 + 14) / 15 * 15 = 1005.
        val minutes = (earliest.epochSecond / 60 + interval - 1) / interval * interval
        val first = Instant.ofEpochSecond(minutes * 60)
        // At least one day is covered; one day at interval 30 gives 1440 / 30 = 48 slots, and any
        // larger count is capped at MAX_SLOTS.
        val count = (onTime.countDays.coerceAtLeast(1) * 24 * 60 / interval).coerceAtMost(MAX_SLOTS.toLong())
        return (0 until count).map { first.plus(it * interval, ChronoUnit.MINUTES) }
    }

    companion object {
        const val MAX_SLOTS = 48
    }
}
