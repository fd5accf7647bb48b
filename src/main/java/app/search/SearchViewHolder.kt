package app.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.lazy.descriptors.DialogsListener
import com.telvavik.deliveryguru.R

/** A past query's row of the search history (R.id.query); a tap searches it again on [listener]'s owner (the search screen). */
class SearchViewHolder(parent: ViewGroup, val listener: DialogsListener) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_search_query, parent, false))
