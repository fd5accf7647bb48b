/*
 * Row holder for date entries; textView is not looked up here, so whoever creates the holder must
 * assign it before use.
 */
package app.time;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A date row of DateTimeAdapter: one text. */
public final class OrderMapView extends RecyclerView.ViewHolder {
    public TextView textView;

    public OrderMapView(View itemView) {
        super(itemView);
    }
}
