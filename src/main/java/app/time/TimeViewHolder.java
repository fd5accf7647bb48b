/*
 * Row holder for time entries; textView is not looked up here, so whoever creates the holder must
 * assign it before use.
 */
package app.time;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A time row of DateTimeAdapter: one text. */
public final class TimeViewHolder extends RecyclerView.ViewHolder {
    public TextView textView;

    public TimeViewHolder(View itemView) {
        super(itemView);
    }
}
