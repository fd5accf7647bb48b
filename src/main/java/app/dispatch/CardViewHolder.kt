/*
 * Inflates the card row against the parent without attaching it, as RecyclerView expects, and
 * looks up the row's three views once through Binding.
 */
package app.dispatch

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telvavik.deliveryguru.R

/** Saved card row (R.layout.item_card): icon, title and a delete button. */
class CardViewHolder(parent: ViewGroup, @JvmField val listener: MultiTypeAdapter.AdapterHost) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_card, parent, false)) {

    @JvmField val binding = Binding(itemView)

    /**
     * The field names don't follow the view ids: secondaryView holds card_title and primaryView
     * holds card_delete. The lookup happens once, when the holder is created.
     */
    class Binding(root: View) {
        @JvmField val iconView: View = root.findViewById(R.id.card_icon)
        @JvmField val secondaryView: View = root.findViewById(R.id.card_title)
        @JvmField val primaryView: View = root.findViewById(R.id.card_delete)
    }
}
