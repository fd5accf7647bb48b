package app.dispatch

import A4.AdapterDelegatesManager
import C0.Adapter
import C0.AsyncListDiffer
import C0.ViewHolder
import C5.CartItemDelegate
import C5.CartItemDiffCallback
import D5.MenuGroupListener
import E5.CartItemAdapterHolder
import F.ColorHelper
import F.ColorStateListHelper
import H5.DispatchLambda
import L5.GeoDelegate
import L5.GeoViewHolder
import P3.PriceFormatter
import U7.DialogsListener
import Y5.OrderViewHolder
import app.search.SearchViewHolder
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
import p4.AdapterHost
import t.SparseArrayCompat

// Serves several lists; [kind] selects the item type, the view holder and the click action.
class MultiTypeAdapter private constructor(
    @JvmField val kind: Int,
    @JvmField var items: Any?,
    @JvmField val source: Any?,
) : Adapter() {

    /**
     * Each constructor fixes [kind], which decides how every later override casts [items] and
     * [source]. A cast to the wrong type throws ClassCastException.
     */
    constructor(listener: MenuGroupListener) : this(3, emptyList<Any>(), listener)
    constructor(listener: DialogsListener) : this(4, ArrayList<ItemSearchQuery>(), listener)
    constructor(listener: GeoDelegate) : this(2, emptyList<Any>(), listener)
    /**
     * The arguments are swapped here: [items] holds the click lambda and [source] holds the list.
     * That is why kind 5 counts and binds from [source].
     */
    constructor(items: ArrayList<*>, listener: DispatchLambda) : this(5, listener, items)
    constructor(requestManager: AdapterHost) : this(0, ArrayList<CardItem>(), requestManager)
    /**
     * [tag] is never read. It only tells this overload apart from the one above and selects kind
     * 1.
     */
    constructor(requestManager: AdapterHost, @Suppress("UNUSED_PARAMETER") tag: Byte) :
        this(1, null, AdapterDelegatesManager().apply { delegates = SparseArrayCompat() }) {
        // The differ needs `this`, which a delegating constructor call cannot pass, so [items] is
        // set only after the primary constructor runs.
        items = AsyncListDiffer(this, CartItemDiffCallback())
        val delegates = (source as AdapterDelegatesManager).delegates
        val delegate = CartItemDelegate(requestManager)
        // pick the first view type that no delegate uses yet
        var viewType = delegates.c
        // The loop throws before viewType reaches 2147483646 (Int.MAX_VALUE - 1), so the search
        // never lands on the reserved value.
        while (delegates.c(viewType, null) != null) {
            if (++viewType == 2147483646) {
                throw IllegalArgumentException("Oops, we are very close to Integer.MAX_VALUE. It seems that there are no more free and unused view type integers left to add another AdapterDelegate.")
            }
        }
        // This trips only when the starting value is already 2147483646 and no delegate holds it,
        // so the loop never ran.
        if (viewType == 2147483646) {
            throw IllegalArgumentException("The view type = 2147483646 is reserved for fallback adapter delegate (see setFallbackDelegate() ). Please use another view type.")
        }
        if (delegates.c(viewType, null) != null) {
            throw IllegalArgumentException("An AdapterDelegate is already registered for the viewType = $viewType. Already registered AdapterDelegate is ${delegates.c(viewType, null)}")
        }
        // Registers the delegate under the free view type found above.
        delegates.f(viewType, delegate)
    }

    /**
     * Kind 5 counts [source] because its list sits there, not in [items].
     */
    override fun getItemCount() = when (kind) {
        0 -> (items as ArrayList<*>).size
        1 -> (items as AsyncListDiffer).f.size
        2 -> (items as List<*>).size
        3 -> (items as List<*>).size
        4 -> (items as ArrayList<*>).size
        else -> (source as List<*>).size
    }

    /**
     * Kind 1 throws on a null list or when no delegate is registered. It then returns the first
     * registered key for every position.
     */
    override fun getItemViewType(position: Int): Int = when (kind) {
        1 -> {
            val currentList = (items as AsyncListDiffer).f
            val manager = source as AdapterDelegatesManager
            if (currentList == null) {
                throw NullPointerException("Items datasource is null!")
            }
            val delegates = manager.delegates
            if (delegates.c <= 0) {
                throw NullPointerException("No AdapterDelegate added that matches position=$position in data source")
            }
            // the only registered delegate accepts every item
            delegates.a[0]
        }
        else -> super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = when (kind) {
        0 -> CartItemViewHolder(parent, source as AdapterHost)
        1 -> {
            // A view type with no registered delegate throws instead of creating a holder.
            val delegate = (source as AdapterDelegatesManager).getDelegateForViewType(viewType)
                ?: throw NullPointerException("No AdapterDelegate added for ViewType $viewType")
            CartItemAdapterHolder(parent, delegate.requestManager)
        }
        2 -> GeoViewHolder(parent, source as GeoDelegate)
        3 -> OrderViewHolder(parent, source as MenuGroupListener)
        4 -> SearchViewHolder(parent, source as DialogsListener)
        else -> {
            // For kind 5, [items] holds the lambda passed to the constructor.
            @Suppress("UNCHECKED_CAST")
            RegionViewHolder(parent, items as (Region) -> Unit)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (kind) {
            // Each kind passes its own code to DispatchClickListener along with the bound item.
            0 -> (holder as CartItemViewHolder).apply {
                val item = (items as ArrayList<*>)[position] as CardItem
                (binding.secondaryView as AppCompatTextView).text = item.title
                (binding.iconView as AppCompatImageView).setImageResource(if (item.selected) 2131165383 else 2131165461)
                (binding.primaryView as AppCompatImageView).setOnClickListener(DispatchClickListener(this, 0, item))
            }
            1 -> (source as AdapterDelegatesManager).onBindViewHolder((items as AsyncListDiffer).f, position, holder, null)
            2 -> (holder as GeoViewHolder).apply {
                val item = (items as List<*>)[position] as GeoCodeResponse
                (binding.tHead as TextView).text = item.city
                (binding.tDetail as TextView).text = "${item.street}, ${item.building}"
                itemView.setOnClickListener(DispatchClickListener(this, 4, item))
            }
            3 -> (holder as OrderViewHolder).apply {
                val item = (items as List<*>)[position] as ActiveOrder
                (binding.primaryView as AppCompatTextView).text = PriceFormatter.format(holder.itemView.context, item)
                // Used as an expression, this `when` must cover every OrderState, so a new state
                // fails to compile until it is mapped here. UNKNOWN shares ACCEPTED's icon.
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
                // Canceled orders differ in background, tint, text color and text style. Every
                // other state shares one look.
                val cardBg = if (item.state() == OrderState.CANCELED) 2131165324 else 2131165304
                val card = binding.cardBg as ConstraintLayout
                card.setBackgroundResource(cardBg)
                // One color resource tints both icons and colors the title, so they always change
                // together.
                val colorRes = if (item.state() == OrderState.CANCELED) 2131034234 else 2131034235
                statusIcon.imageTintList = ColorStateListHelper.getColorStateList(colorRes, holder.itemView.context)
                (binding.iconView as AppCompatImageView).imageTintList = ColorStateListHelper.getColorStateList(colorRes, holder.itemView.context)
                val titleText = ColorHelper.getColor(holder.itemView.context, colorRes)
                val title = binding.primaryView as AppCompatTextView
                title.setTextColor(titleText)
                val titleStyle = if (item.state() == OrderState.CANCELED) 2131952042 else 2131952045
                title.setTextAppearance(titleStyle)
                card.setOnClickListener(DispatchClickListener(this, 15, item))
            }
            4 -> (holder as SearchViewHolder).apply {
                val item = (items as ArrayList<*>)[position] as ItemSearchQuery
                itemView.findViewById<TextView>(R.id.query).text = item.query
                itemView.setOnClickListener(DispatchClickListener(this, 17, item))
            }
            else -> (holder as RegionViewHolder).apply {
                val item = (source as List<*>)[position] as Region
                itemView.findViewById<TextView>(R.id.regionName).text = item.name
                itemView.setOnClickListener(DispatchClickListener(this, 23, item))
            }
        }
    }

    /**
     * Only kind 1 hands payloads to the delegates manager. Other kinds fall back to the
     * superclass.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        when (kind) {
            1 -> (source as AdapterDelegatesManager).onBindViewHolder((items as AsyncListDiffer).f, position, holder, payloads)
            else -> super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * For kind 1 this fails fast when the holder's view type has no delegate. Other kinds do
     * nothing.
     */
    override fun u(holder: ViewHolder) {
        when (kind) {
            1 -> {
                val manager = source as AdapterDelegatesManager
                if (manager.getDelegateForViewType(holder.mItemViewType) == null) {
                    throw NullPointerException("No delegate found for $holder for item at position = ${holder.b()} for viewType = ${holder.mItemViewType}")
                }
            }
            else -> {}
        }
    }

    override fun s(holder: ViewHolder) {
        when (kind) {
            1 -> {
                val manager = source as AdapterDelegatesManager
                if (manager.getDelegateForViewType(holder.mItemViewType) == null) {
                    throw NullPointerException("No delegate found for $holder for item at position = ${holder.b()} for viewType = ${holder.mItemViewType}")
                }
            }
            else -> {}
        }
    }

    override fun t(holder: ViewHolder) {
        when (kind) {
            1 -> {
                val manager = source as AdapterDelegatesManager
                if (manager.getDelegateForViewType(holder.mItemViewType) == null) {
                    throw NullPointerException("No delegate found for $holder for item at position = ${holder.b()} for viewType = ${holder.mItemViewType}")
                }
            }
            else -> {}
        }
    }

    /**
     * Kind 1 applies the same delegate check and then reports false.
     */
    override fun onFailedToRecycleView(holder: ViewHolder): Boolean {
        return when (kind) {
            1 -> {
                val manager = source as AdapterDelegatesManager
                if (manager.getDelegateForViewType(holder.mItemViewType) == null) {
                    throw NullPointerException("No delegate found for $holder for item at position = ${holder.b()} for viewType = ${holder.mItemViewType}")
                }
                false
            }
            else -> super.onFailedToRecycleView(holder)
        }
    }
}
