/*
 * An adapter with exactly one item that wraps the given view in a holder. Binding does nothing,
 * because the view's content is set by whoever created it.
 */
package app.dispatch

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** One fixed row showing [view]; a ConcatAdapter puts it ahead of a list (the region dialog's header). */
class HeaderAdapter(private val view: View) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Always one, whatever the view shows, so the header row never disappears.
     */
    override fun getItemCount() = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(view) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
}
