package recycler

import androidx.recyclerview.widget.RecyclerView

/** The app's list adapters: a RecyclerView adapter over the app's row holders. */
abstract class BaseListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>()
