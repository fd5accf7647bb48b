/*
 * Serves six kinds of RecyclerView list from one class: each constructor fixes kind and fills
 * items and source, and every override switches on kind to cast those two fields back to the types
 * that constructor stored. Kind 1 hands all of its work to an adapter-delegates manager, which
 * reads the current list of an AsyncListDiffer. The other kinds count, create and bind holders
 * directly, and attach a DispatchClickListener that carries the holder, a numeric code and the
 * bound item. The casts hold only while kind matches the constructor used, so a new kind needs a
 * branch in every method.
 */
package app.dispatch

import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import androidx.recyclerview.widget.RecyclerView.Adapter
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import C5.CartItemDelegate
import C5.CartItemDiffCallback
import app.events.MenuGroupListener
import app.data.CartItemAdapterHolder
import androidx.core.content.ContextCompat
import app.deliveryguru.callbacks.DispatchLambda
import addresssearch.GeoDelegate
import app.location.GeoViewHolder
import pricing.PriceFormatter
import app.lazy.descriptors.DialogsListener
import app.orders.list.OrderViewHolder
import app.search.SearchViewHolder
import callback.ItemClickCallback
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.ActiveOrder
import com.telvavik.deliveryguru.data.api.models.OrderState
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.data.api.models.geo.GeoCodeResponse
import com.telvavik.deliveryguru.entity.ItemSearchQuery
import app.delivery.RegionViewHolder

// Serves several lists; [kind] selects the item type, the view holder and the click action.
class MultiTypeAdapter private constructor(
    @JvmField val kind: Int,
    @JvmField var items: Any?,
    @JvmField val source: Any?,
) : Adapter<ViewHolder>() {

    /**
     * Kinds 3 and 2 start with an immutable empty list, so their rows can change only by assigning
     * a new list to items.
     */
    constructor(listener: MenuGroupListener) : this(3, emptyList<Any>(), listener)
    /**
     * Kinds 4 and 0 start with an ArrayList, and getItemCount and onBindViewHolder cast items back
     * to ArrayList for them, so putting another List type in items breaks those kinds.
     */
    constructor(listener: DialogsListener) : this(4, ArrayList<ItemSearchQuery>(), listener)
    constructor(listener: GeoDelegate) : this(2, emptyList<Any>(), listener)
    /**
     * The arguments are swapped here: the listener becomes items and the region list becomes
     * source, which is why kind 5 counts and binds from source and builds its holders from items.
     */
    constructor(items: ArrayList<*>, listener: DispatchLambda) : this(5, listener, items)
    constructor(host: AdapterHost) : this(0, ArrayList<CardItem>(), host)
    /**
     * The Byte only tells this overload apart. items stays null until the body creates the differ,
     * which takes this adapter so it can post its list updates to it.
     */
    constructor(clickCallback: ItemClickCallback, @Suppress("UNUSED_PARAMETER") tag: Byte) :
        this(1, null, AdapterDelegatesManager<List<Any>>()) {
        items = AsyncListDiffer(this, CartItemDiffCallback())
        // Registers the delegate under the first free view type.
        (source as AdapterDelegatesManager<List<Any>>).addDelegate(CartItemDelegate(clickCallback))
    }

    /**
     * For kind 1 the count comes from the differ's current list, which still shows the old list
     * until a submitted list's diff finishes.
     */
    override fun getItemCount() = when (kind) {
        0 -> (items as ArrayList<*>).size
        1 -> (items as AsyncListDiffer<Any>).currentList.size
        2 -> (items as List<*>).size
        3 -> (items as List<*>).size
        4 -> (items as ArrayList<*>).size
        else -> (source as List<*>).size
    }

    /**
     * Every kind but 1 gets the base value 0, so its rows share one view type and one holder pool.
     */
    override fun getItemViewType(position: Int): Int = when (kind) {
        // the only registered delegate accepts every item
        1 -> (source as AdapterDelegatesManager<List<Any>>).getItemViewType((items as AsyncListDiffer<Any>).currentList, position)
        else -> super.getItemViewType(position)
    }

    /**
     * viewType matters only for kind 1, where the manager picks the delegate registered under it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = when (kind) {
        0 -> CardViewHolder(parent, source as AdapterHost)
        1 -> {
            (source as AdapterDelegatesManager<List<Any>>).onCreateViewHolder(parent, viewType)
        }
        2 -> GeoViewHolder(parent, source as GeoDelegate)
        3 -> OrderViewHolder(parent, source as MenuGroupListener)
        4 -> SearchViewHolder(parent, source as DialogsListener)
        else -> {
            // For kind 5, items holds the region click lambda, and each holder receives it.
            @Suppress("UNCHECKED_CAST")
            RegionViewHolder(parent, items as (Region) -> Unit)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (kind) {
            // The icon shows whether the card is selected, and the click listener goes on the
            // primary view only.
            0 -> (holder as CardViewHolder).apply {
                val item = (items as ArrayList<*>)[position] as CardItem
                (binding.secondaryView as AppCompatTextView).text = item.title
                (binding.iconView as AppCompatImageView).setImageResource(if (item.selected) R.drawable.ic_checkout_check else R.drawable.ic_sbp)
                (binding.primaryView as AppCompatImageView).setOnClickListener(DispatchClickListener(this, 0, item))
            }
            // The manager looks up the delegate for this holder's view type and binds the item at
            // position in the differ's list.
            1 -> (source as AdapterDelegatesManager<List<Any>>).onBindViewHolder((items as AsyncListDiffer<Any>).currentList, position, holder)
            2 -> (holder as GeoViewHolder).apply {
                // The detail line joins street and building, so street "Main" and building "5"
                // show as "Main, 5".
                val item = (items as List<*>)[position] as GeoCodeResponse
                (binding.tHead as TextView).text = item.city
                (binding.tDetail as TextView).text = "${item.street}, ${item.building}"
                itemView.setOnClickListener(DispatchClickListener(this, 4, item))
            }
            3 -> (holder as OrderViewHolder).apply {
                val item = (items as List<*>)[position] as ActiveOrder
                (binding.primaryView as AppCompatTextView).text = PriceFormatter.format(holder.itemView.context, item)
                // This when has no else branch, so adding an OrderState value stops it compiling
                // until that value gets an icon; ACCEPTED and UNKNOWN share one.
                val resId = when (item.state()) {
                    OrderState.ACCEPTED, OrderState.UNKNOWN -> 2131165467
                    OrderState.PREPARING -> 2131165398
                    OrderState.WAITING_FOR_PICKUP -> 2131165468
                    OrderState.DELIVERING -> 2131165382
                    OrderState.DELIVERED -> 2131165386
                    OrderState.CANCELED -> 2131165393
                }
                val statusIcon = binding.secondaryView as AppCompatImageView
                statusIcon.setImageResource(resId)
                // Only CANCELED changes the card background, the color and the title style; every
                // other state shares one look.
                val cardBg = if (item.state() == OrderState.CANCELED) 2131165324 else 2131165304
                val card = binding.cardBg as ConstraintLayout
                card.setBackgroundResource(cardBg)
                // One color resource tints both icons as a state list and colors the title text as
                // a single color.
                val colorRes = if (item.state() == OrderState.CANCELED) 2131034234 else 2131034235
                statusIcon.imageTintList = ContextCompat.getColorStateList(holder.itemView.context, colorRes)
                (binding.iconView as AppCompatImageView).imageTintList = ContextCompat.getColorStateList(holder.itemView.context, colorRes)
                val titleText = ContextCompat.getColor(holder.itemView.context, colorRes)
                val title = binding.primaryView as AppCompatTextView
                title.setTextColor(titleText)
                val titleStyle = if (item.state() == OrderState.CANCELED) 2131952042 else 2131952045
                // This runs after setTextColor, so a text color defined in the style would replace
                // the color set above.
                title.setTextAppearance(titleStyle)
                // Clicks go to the card background view rather than the whole row.
                card.setOnClickListener(DispatchClickListener(this, 15, item))
            }
            4 -> (holder as SearchViewHolder).apply {
                val item = (items as ArrayList<*>)[position] as ItemSearchQuery
                // The text view is found by id on every bind.
                itemView.findViewById<TextView>(R.id.query).text = item.query
                itemView.setOnClickListener(DispatchClickListener(this, 17, item))
            }
            else -> (holder as RegionViewHolder).apply {
                // Kind 5 keeps its list in source, as its constructor stored it.
                val item = (source as List<*>)[position] as Region
                itemView.findViewById<TextView>(R.id.regionName).text = item.name
                itemView.setOnClickListener(DispatchClickListener(this, 23, item))
            }
        }
    }

    /**
     * Other kinds fall back to the base version, which ignores payloads and calls the two-argument
     * bind.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        when (kind) {
            1 -> (source as AdapterDelegatesManager<List<Any>>).onBindViewHolder((items as AsyncListDiffer<Any>).currentList, position, holder, payloads)
            else -> super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * Only kind 1 forwards holder lifecycle events to its delegates; the other kinds ignore them.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        when (kind) {
            // The manager fails fast when the holder's view type has no delegate.
            1 -> (source as AdapterDelegatesManager<List<Any>>).onViewRecycled(holder)
            else -> {}
        }
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        when (kind) {
            // The manager fails fast when the holder's view type has no delegate.
            1 -> (source as AdapterDelegatesManager<List<Any>>).onViewAttachedToWindow(holder)
            else -> {}
        }
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        when (kind) {
            // The manager fails fast when the holder's view type has no delegate.
            1 -> (source as AdapterDelegatesManager<List<Any>>).onViewDetachedFromWindow(holder)
            else -> {}
        }
    }

    /**
     * The base version returns false; for kind 1 the delegate decides whether a holder with
     * transient state may still be recycled.
     */
    override fun onFailedToRecycleView(holder: ViewHolder): Boolean {
        return when (kind) {
            1 -> (source as AdapterDelegatesManager<List<Any>>).onFailedToRecycleView(holder)
            else -> super.onFailedToRecycleView(holder)
        }
    }

    /** The cards screen's row actions (kind 0). */
    interface AdapterHost {
        /**
         * Implemented by the host given to the kind-0 constructor, which passes it on to each
         * CardViewHolder.
         */
        fun onDeleteClick(item: CardItem)

        fun onItemClick(item: CardItem)
    }
}
