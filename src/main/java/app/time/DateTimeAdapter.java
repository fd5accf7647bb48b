/*
 * Shows an array of Joda-Time DateTime values as single-line RecyclerView rows, either as clock
 * times or as day labels. viewType, fixed at construction, decides both the holder class built in
 * onCreateViewHolder and how onBindViewHolder formats each entry. When it is not negative,
 * textAppearance styles each title once, when its holder is created.
 */
package app.time;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvavik.deliveryguru.R;

import java.util.Locale;

import org.joda.time.DateTime;

public final class DateTimeAdapter extends RecyclerView.Adapter {
    /**
     * 0 gives TimeViewHolder rows that show clock times; any other value gives OrderMapView rows
     * that show dates.
     */
    public final int viewType;
    /**
     * Must be assigned before the RecyclerView asks for the count, because every branch of
     * getItemCount reads its length.
     */
    public DateTime[] items;
    /**
     * Starts at 0, so the style call runs unless a caller sets a negative value.
     */
    public int textAppearance;

    public DateTimeAdapter(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int getItemCount() {
        switch (viewType) {
            case 0:
                return items.length;
            case 1:
                return items.length;
        }
        return items.length;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This switches on the field, not the viewType parameter, so one adapter builds the same
        // holder class for every row.
        switch (this.viewType) {
            case 0:
                View timeRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_line, parent, false);
                TimeViewHolder holder = new TimeViewHolder(timeRow);

                holder.textView = timeRow.findViewById(R.id.item_title);
                if (textAppearance > -1) {
                    holder.textView.setTextAppearance(textAppearance);
                }

                return holder;
            case 1:
                View dateRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_line, parent, false);
                OrderMapView dateHolder = new OrderMapView(dateRow);

                dateHolder.textView = dateRow.findViewById(R.id.item_title);
                if (textAppearance > -1) {
                    dateHolder.textView.setTextAppearance(textAppearance);
                }

                return dateHolder;
        }
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_line, parent, false);
        OrderMapView rowHolder = new OrderMapView(row);
        rowHolder.textView = row.findViewById(R.id.item_title);
        if (textAppearance > -1) {
            rowHolder.textView.setTextAppearance(textAppearance);
        }
        return rowHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (viewType) {
            case 0:
                TimeViewHolder timeHolder = (TimeViewHolder) holder;
                // Joda-Time's equals compares the instant and the chronology, so an entry with the
                // same millis but a different zone shows as a clock time.
                DateTime time = items[position];
                // A fixed sentinel time stands for the "now" entry
                if (time.equals(new DateTime(1540971452L))) {
					timeHolder.textView.setText(R.string.time_now);
                } else {
					// The pattern gives a 24-hour time with zero padding, e.g. 09:05.
					timeHolder.textView.setText(time.toString("HH:mm"));
                }
                break;
            default:
                OrderMapView dateHolder = (OrderMapView) holder;
                DateTime item = items[position];

                // Only the day-of-year numbers are compared, e.g. an item on day 45 shows "today"
                // when the device clock is also on day 45.
                int date = item.getDayOfYear();
                DateTime now = new DateTime();
                int today = now.getDayOfYear();

                if (date == today) {
                    dateHolder.textView.setText(R.string.today);
                } else {
					// This joins the weekday name, ", dd " with a two-digit day, and the month
					// name, giving e.g. "Tuesday, 05 March" in an English locale.
					dateHolder.textView.setText(item.dayOfWeek().getAsText(Locale.getDefault()) + item.toString(", dd ") + item.monthOfYear().getAsText(Locale.getDefault()));
                }
                break;
        }

    }
}
