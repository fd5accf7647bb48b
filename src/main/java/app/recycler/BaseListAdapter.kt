package app.recycler

/** A list's adapter. */
typealias BaseListAdapter<VH> = androidx.recyclerview.widget.RecyclerView.Adapter<VH>
