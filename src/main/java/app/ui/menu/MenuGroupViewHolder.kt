package app.ui.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.events.MenuGroupListener
import com.telvavik.deliveryguru.R

/** A child group's row of the categories tree (its name); a tap picks the group through [listener]. */
class MenuGroupViewHolder(parent: ViewGroup, val listener: MenuGroupListener) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_menu_subcategory, parent, false))
