package recycler

/** The app's row holders are plain RecyclerView holders. */
typealias BaseViewHolder = androidx.recyclerview.widget.RecyclerView.ViewHolder
