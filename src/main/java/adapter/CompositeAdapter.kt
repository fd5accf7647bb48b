/*
 * Serves either a ConcatAdapter over the given adapters or one fixed view as its only row,
 * deciding in every method by whether view is null.
 */
package adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView

/** A list made of adapters one after the other (RecyclerView's ConcatAdapter), or a single fixed [view] as a row. */
class CompositeAdapter private constructor(private val adapters: List<RecyclerView.Adapter<*>>, private val view: View?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val concat = ConcatAdapter(adapters)

    constructor(vararg adapters: RecyclerView.Adapter<*>) : this(adapters.toList(), null)

    constructor(view: View) : this(emptyList(), view)

    init {
        // A full change of the concatenated list is relayed as notifyDataSetChanged on this
        // wrapper; in view mode nothing is observed.
        if (view == null) concat.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = notifyDataSetChanged()
        })
    }

    override fun getItemCount(): Int = if (view != null) 1 else concat.itemCount

    override fun getItemViewType(position: Int): Int = if (view != null) VIEW_TYPE else concat.getItemViewType(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (view != null) object : RecyclerView.ViewHolder(view) {} else concat.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The fixed row needs no binding.
        if (view == null) concat.onBindViewHolder(holder, position)
    }

    companion object {
        private const val VIEW_TYPE = -1001
    }
}
