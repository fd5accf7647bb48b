/*
 * Inflates one banner page from item_banner into the pager's parent without attaching it, and
 * keeps the click listener for the code that binds the page.
 */
package app.banners

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.events.MenuGroupListener
import com.telvavik.deliveryguru.R

/** A banner page: its image and, for text banners, the filled template; a tap goes to [listener]'s owner (a BannerHost). */
class BannerViewHolder(parent: ViewGroup, val listener: MenuGroupListener) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_banner, parent, false)) {

    /**
     * Looks up the text and the image once per holder.
     */
    class Binding(view: View) {
        @JvmField val text: TextView = view.findViewById(R.id.text)
        @JvmField val image: AppCompatImageView = view.findViewById(R.id.image)
    }

    /**
     * Built in the constructor, so a recycled holder reuses the same views on rebinding.
     */
    val binding = Binding(itemView)
}
