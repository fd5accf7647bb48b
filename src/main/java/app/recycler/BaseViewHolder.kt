package app.recycler

/** A list row's holder. */
typealias BaseViewHolder = androidx.recyclerview.widget.RecyclerView.ViewHolder
