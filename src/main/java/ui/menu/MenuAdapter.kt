/*
 * Adapts one RecyclerView list in one of three modes fixed by the private constructor: 0 for
 * expandable menu groups, 1 for menu item rows with cart controls and 2 for banners. The four
 * untyped fields hold different objects in each mode, so the overrides branch on mode and cast
 * them back; reading a field that a mode never set throws. Mode 0 wraps groups in ParentItem rows
 * and tracks attached RecyclerViews. Mode 1 keeps a cart subscription on each holder until it is
 * recycled or bound again. Mode 2 builds banner text by filling placeholders and styling the
 * inserted values.
 */
package ui.menu

import app.ui.menu.MenuGroupViewHolder
import recycler.BaseListAdapter

import pricing.PriceFormatter

import callbacks.ItemCallback

import expandable.ExpandableViewHolder
import expandable.ParentItem

import callbacks.Mapper

import listeners.CartClickListener

import app.editprofile.Consumer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import app.cart.CartManager
import app.di.Injector
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import actions.MenuItemListener
import app.banners.BannerViewHolder

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AlignmentSpan
import android.text.style.TextAppearanceSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import app.dispatch.DispatchClickListener
import app.events.MenuGroupListener
import app.ui.menu.DialogsController
import app.menu.MenuItemViewHolder
import app.menu.UiMenuItem
import app.inject.AppComponent
import app.delivery.ui.MultiTypeDelegate

import com.bumptech.glide.Glide
import com.bumptech.glide.request.transition.TransitionFactory
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.Banner
import com.telvavik.deliveryguru.data.api.models.MenuGroup
import com.telvavik.deliveryguru.entity.BannerType
import com.telvavik.deliveryguru.ui.widget.CartButton
import com.telvavik.deliveryguru.utils.AppSettings

import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan
import io.github.inflationx.calligraphy3.TypefaceUtils

import java.util.ArrayList

/**
 * mode selects the branch taken by the overrides below. Only the three secondary constructors set
 * it, to 0, 1 or 2.
 */
class MenuAdapter private constructor(val mode: Int) : BaseListAdapter() {
    /**
     * owner is the ParentItem list (mode 0), the item listener (1) or the Context (2). host is the
     * list of attached RecyclerViews (0), the DialogsController (1) or the group listener (2).
     */
    lateinit var owner: Any
    lateinit var host: Any
    /**
     * store is the CartManager (1) or the Banner list (2). Mode 0's constructor leaves it unset.
     */
    lateinit var store: Any
    /**
     * data is the group listener (0), the UiMenuItem list (1) or the RoundedCorners transform (2).
     */
    lateinit var data: Any

    /**
     * Mode 0: each group becomes a collapsed ParentItem in input order, so adapter position i
     * starts as the group at index i. An empty input gives a count of 0.
     */
    constructor(
            parentItemList: List<MenuGroupWithChildren>,
            listener: MenuGroupListener,
    ) : this(0) {
        val list = ArrayList<ParentItem>()

        for (index in parentItemList.indices) {
            val element = parentItemList[index]
            val parentItem = ParentItem()
            parentItem.parentListItem = element
            parentItem.expanded = false
            list.add(parentItem)
        }

        this.owner = list
        this.host = ArrayList<RecyclerView>()
        this.data = listener
    }

    /**
     * Mode 1: the cart manager is fetched once from the app component, and the item list starts
     * empty.
     */
    constructor(listener: MenuItemListener, dialogsController: DialogsController) : this(1) {
        this.owner = listener
        this.host = dialogsController
        this.store = (Injector.instance().component() as AppComponent).cartManagerProvider.get() as CartManager
        this.data = ArrayList<UiMenuItem>()
    }

    /**
     * Mode 2: the corner transform is built once from the medium corner dimension and reused by
     * every banner bind.
     */
    constructor(context: Context, listener: MenuGroupListener) : this(2) {
        this.store = ArrayList<Banner>()
        this.owner = context
        this.host = listener
        val resources = context.resources
        val dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.medium_corner_rad)
        this.data = RoundedCorners(dimensionPixelSize)
    }

    /**
     * Reads the gravity attribute from a text appearance style and maps it to a span alignment:
     * START, CENTER and END become normal, centre and opposite. Any other value, including an
     * unset attribute read as 0, falls to ALIGN_NORMAL. It works only in mode 2, where owner is
     * the Context.
     */
    fun getAlignment(textAppearance: Int): Layout.Alignment {
        val intArray = intArrayOf(android.R.attr.gravity)
        val context = this.owner as Context
        val styledAttributes = context.obtainStyledAttributes(textAppearance, intArray)

        val gravity = styledAttributes.getInt(0, 0)
        // The typed array is recycled once the int has been read out of it.
        styledAttributes.recycle()

        val alignment =
                when (gravity) {
                    Gravity.START -> Layout.Alignment.ALIGN_NORMAL
                    Gravity.CENTER -> Layout.Alignment.ALIGN_CENTER
                    Gravity.END -> Layout.Alignment.ALIGN_OPPOSITE
                    else -> Layout.Alignment.ALIGN_NORMAL
                }

        return alignment
    }

    /**
     * Reads one string attribute from the given style, or null when the style doesn't set it. The
     * banner code loads that string as an asset typeface path and skips the typeface span on null.
     * This also needs owner to be the Context.
     */
    fun getFontFamily(textAppearance: Int): String? {
        val intArray = intArrayOf(2130903596)
        val context = this.owner as Context
        val styledAttributes = context.obtainStyledAttributes(textAppearance, intArray)

        val familyString = styledAttributes.getString(0)
        styledAttributes.recycle()

        return familyString
    }

    /**
     * Counts the list that the current mode owns: the ParentItem list, the UiMenuItem list or the
     * Banner list.
     */
    override fun getItemCount(): Int =
            when (this.mode) {
                0 -> (this.owner as ArrayList<*>).size
                1 -> (this.data as List<*>).size
                else -> (this.store as List<*>).size
            }

    /**
     * Only mode 0 has two view types: ParentItem entries are parents and any other non-null entry
     * is a child. A position outside the list gives null from getItem and throws. Other modes use
     * the base type.
     */
    override fun getItemViewType(position: Int): Int =
            when (this.mode) {
                0 -> {
                    val typedItem: Any? = getItem(position)
                    val result =
                            if (typedItem is ParentItem) {
                                VIEW_TYPE_PARENT
                            } else if (typedItem != null) {
                                VIEW_TYPE_CHILD
                            } else {
                                error("Null object added")
                            }

                    result
                }
                else -> super.getItemViewType(position)
            }

    /**
     * Parent holders get a back reference to this adapter. Modes 1 and 2 each build a single
     * holder type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            when (this.mode) {
                0 -> {
                    // Parent and child holders share the same group listener.
                    val listener = this.data as MenuGroupListener

                    if (viewType == VIEW_TYPE_PARENT) {
                        val holder = GroupViewHolder(parent, listener)
                        holder.adapter = this
                        holder
                    } else if (viewType == VIEW_TYPE_CHILD) {
                        MenuGroupViewHolder(parent, listener)
                    } else {
                        error("Incorrect ViewType found")
                    }
                }
                1 -> MenuItemViewHolder(parent, this.owner as MenuItemListener)
                else -> BannerViewHolder(parent, this.host as MenuGroupListener)
            }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (this.mode) {
            0 -> {
                val typedItem: Any? = getItem(position)

                // Group header: the holder becomes the click listener first. The arrow is then set
                // to the stored expanded state, so a reused holder doesn't keep a previous row's
                // angle.
                if (typedItem is ParentItem) {
                    val parentHolder = holder as ExpandableViewHolder
                    val parent = typedItem

                    val itemView = parentHolder.itemView
                    itemView.setOnClickListener(parentHolder)
                    parentHolder.setArrowRotated(parent.expanded)

                    // In mode 0, onCreateViewHolder makes no other parent holder, so this cast
                    // holds.
                    val groupHolder = parentHolder as GroupViewHolder
                    val wrapper = parent.parentListItem
                    val group = wrapper.group
                    val children = wrapper.children

                    // This must be set before the arrow visibility and click handling below, which
                    // both read it.
                    groupHolder.childless = children.isEmpty()

                    val binding = groupHolder.binding
                    (binding.groupName as TextView).text = group.name
                    (binding.groupArrow as ImageView).setVisibility(
                            if (((!groupHolder.childless)))
                                    View.VISIBLE
                            else
                                    View.GONE
                    )

                    val holderView = groupHolder.itemView
                    val context = holderView.context
                    val groupImage = binding.groupImage as ImageView
                    // The placeholder drawable shows both while the image loads and when it fails.
                    val request =
                            Glide.with(context)
                                    .load(group.imageUrl)
                                    .placeholder(R.drawable.image_placeholder)
                                    .error(R.drawable.image_placeholder)
                    // The request is sized to the image view's current width and height and
                    // rounded with the top category corner radius.
                    request
                            .override(
                                    groupImage.width,
                                    groupImage.height,
                            )
                            .transform(
                                    RoundedCorners(
                                            holderView.resources.getDimensionPixelSize(
                                                    R.dimen.top_category_corner_rad,
                                            ),
                                    ),
                            )
                            .into(groupImage)

                    // A group with no children swaps the holder's expand click for a dispatch
                    // listener carrying the group. Tapping it then acts on the group instead of
                    // expanding it.
                    if (groupHolder.childless) {
                        holderView.setOnClickListener(
                                DispatchClickListener(groupHolder, 12, wrapper),
                        )
                    }
                } else if (typedItem != null) {
                    // Child rows: any non-null entry that isn't a ParentItem is cast to MenuGroup,
                    // so only those may appear as children.
                    val menuGroupHolder = holder as MenuGroupViewHolder
                    val menuGroup = typedItem as MenuGroup

                    val itemView = menuGroupHolder.itemView
                    (itemView.findViewById(R.id.nameText) as TextView).text = menuGroup.name
                    itemView.setOnClickListener(DispatchClickListener(menuGroupHolder, 13, menuGroup))
                } else {
                    error("Incorrect ViewHolder found")
                }
            }
            // Menu item row: binds the text, price, cart controls, a cart subscription and the
            // image, then dims and locks rows that are not available.
            1 -> {
                val itemHolder = holder as MenuItemViewHolder
                val item = (this.data as List<*>).get(position) as UiMenuItem
                val cartManager = this.store as CartManager
                val dialogsController = this.host as DialogsController

                val context = itemHolder.itemView.context
                val binding = itemHolder.binding

                (binding.nameText as TextView).text = item.menuItem.name
                (binding.descriptionText as TextView).text = item.menuItem.description

                val price =
                        PriceFormatter.format(
                                context,
                                item.menuItem.price,
                        )
                (binding.priceText as TextView).text = price

                val cartButton = binding.cartButton as CartButton
                // The counter text is the item's current cart quantity.
                val cartCount = cartManager.getQuantity(item.menuItem)
                cartButton.counter.setValue(cartCount.toString(), false)

                // The cart click carries the sub-group id when the item has one, else its group
                // id.
                val subGroup = item.subGroup
                val group = if (subGroup != null) subGroup else item.group
                val groupId = group.id

                // Example with maxQuantity 3: quantity 0 disables minus and shows the empty state,
                // 3 disables plus, and 1 or 2 enables both.
                val quantity = cartManager.getQuantity(item.menuItem)
                cartButton.setMinusEnabled(quantity > 0)
                cartButton.setPlusEnabled(quantity < item.menuItem.maxQuantity)
                cartButton.setEmptyState(quantity == 0, false)

                // A new click listener is made on each bind and carries this row's item, group id
                // and the shared cart manager.
                val cartClickListener =
                        CartClickListener().apply {
                            this.context = context
                            this.dialogsController = dialogsController
                            this.menuItem = item.menuItem
                            this.groupId = groupId
                            this.cartManager = cartManager
                        }

                cartButton.setClickListener(cartClickListener)

                // observeOn moves each cart change to the Android main thread before the consumer
                // runs.
                val mainThread = AndroidSchedulers.mainThread()
                val cartChanged = cartManager.cartChanges.observeOn(mainThread)
                val subscription =
                        cartChanged.subscribe(
                                Consumer(20, ItemCallback(itemHolder, item.menuItem, cartManager, 1)),
                                Mapper(19, false),
                        )

                // The subscription is kept on the holder so onViewRecycled can dispose it when the
                // row is reused; a row bound again without recycling ends the one before.
                itemHolder.subscription.dispose()
                itemHolder.subscription = subscription
                itemHolder.bindCartState(cartManager, item.menuItem, false)

                // The corner radius is an integer resource in dp, converted to pixels.
                val itemResources = context.resources
                val cornerRadius =
                        com.bumptech.glide.Dimensions.dpToPx(itemResources.getInteger(R.integer.product_image_corner_radius))
                val applicationContext = context.applicationContext
                val imageView = binding.imageView as ImageView
                // This request loads with the application context, unlike the group image, and is
                // sized to the image view's current dimensions.
                val request =
                        Glide.with(applicationContext)
                                .load(item.menuItem.imageUrl)
                                .override(
                                        imageView.width,
                                        imageView.height,
                                )
                                .placeholder(R.drawable.image_placeholder)
                                .error(R.drawable.image_placeholder)

                request
                        .transform(RoundedCorners(cornerRadius))
                        .into(imageView)

                val itemView = itemHolder.itemView
                itemView.setOnClickListener(DispatchClickListener(itemHolder, 14, item))

                // A row is available unless the item is restricted while the app-wide restriction
                // is active. For example, a restricted item with the restriction active gets alpha
                // 0.5, the not-available label shown and the cart button hidden.
                val available = !item.menuItem.isRestricted || !AppSettings.instance.isRestrictionActive()
                itemView.alpha = if (available) 1.0f else 0.5f

                (binding.notAvailable as TextView).visibility = if (available) View.GONE else View.VISIBLE
                cartButton.visibility = if (available) View.VISIBLE else View.GONE
            }
            else -> {
                // Banner row: the text is built per banner type from its template, then the image
                // is loaded with the shared corner transform.
                val bannerHolder = holder as BannerViewHolder
                val banner = (this.store as List<*>).get(position) as Banner
                val cornerTransform = this.data as RoundedCorners
                val binding = bannerHolder.binding

                val context = this.owner as Context

                // A null template stays empty, so no placeholder is found, every index is -1 and
                // only the whole-text spans are set.
                var rawTemplate = ""
                val text: SpannableStringBuilder

                // First-order banner: the percent value replaces %{percent}. For example, template
                // 'Get %{percent} off' with percent '20%' gives index 4 and an accent span from 4
                // to 7.
                if (banner.type == BannerType.FIRST_ORDER) {
                    if (banner.template != null) {
                        rawTemplate = banner.template
                    }

                    val percent = banner.constants.percent
                    val percentPlaceholder = "%{percent}"
                    // The index is read before replacing, and the value lands at the same offset
                    // because nothing before it changes.
                    val percentIndex = rawTemplate.indexOf(percentPlaceholder)

                    val textWithPercent = rawTemplate.replace(percentPlaceholder, percent)
                    val spannable = SpannableStringBuilder(textWithPercent)
                    val boldAppearanceId = R.style.TextAppearance_App_Bold_Body1Small

                    // The whole text gets the base appearance, line height and alignment of the
                    // bold style. The accent spans set afterwards cover only the inserted value.
                    spannable.setSpan(
                            TextAppearanceSpan(context, boldAppearanceId),
                            0,
                            textWithPercent.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
                    )
                    com.bumptech.glide.TextStyles.setLineHeight(
                            spannable,
                            boldAppearanceId,
                            0,
                            textWithPercent.length,
                    )
                    spannable.setSpan(
                            AlignmentSpan.Standard(getAlignment(boldAppearanceId)),
                            0,
                            textWithPercent.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
                    )

                    if (percentIndex >= 0) {
                        val accentAppearanceId = R.style.TextAppearance_App_Bold_Body1SmallSuccess
                        spannable.setSpan(
                                TextAppearanceSpan(context, accentAppearanceId),
                                percentIndex,
                                percentIndex + percent.length,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
                        )
                        // The font is looked up only when the accent span is set. A style without
                        // the attribute gets no typeface span.
                        val fontFamily = getFontFamily(accentAppearanceId)
                        if (fontFamily != null) {
                            val assets = context.assets
                            val typeface = TypefaceUtils.load(assets, fontFamily)
                            spannable.setSpan(
                                    CalligraphyTypefaceSpan(typeface),
                                    percentIndex,
                                    percentIndex + percent.length,
                                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
                            )
                        }
                    }
                    text = spannable
                } else if (banner.type == BannerType.FREE_DELIVERY) {
                    if (banner.template != null) {
                        rawTemplate = banner.template
                    }

                    val deliveryTime = banner.constants.deliveryTime
                    val minDeliveryPrice = banner.constants.minDeliveryPrice
                    val deliveryPlaceholder = "%{delivery_time}"
                    val pricePlaceholder = "%{min_delivery_price}"

                    // Example: 'Free in %{delivery_time} from %{min_delivery_price}' gives 8 and
                    // 30. Once the time becomes '30 min', the price placeholder sits at 20. A
                    // missing placeholder gives -1, which sends the other one down the branch that
                    // looks it up again.
                    var timeIndex = rawTemplate.indexOf(deliveryPlaceholder)
                    var priceCharIndex = rawTemplate.indexOf(pricePlaceholder)

                    // the placeholder that comes later is looked up again after the first replacement
                    val firstTemplate =
                            if (timeIndex < priceCharIndex) {
                                val textWithDeliveryTime =
                                        rawTemplate.replace(deliveryPlaceholder, deliveryTime)
                                priceCharIndex = textWithDeliveryTime.indexOf(pricePlaceholder)
                                textWithDeliveryTime.replace(pricePlaceholder, minDeliveryPrice)
                            } else {
                                val textWithPrice = rawTemplate.replace(pricePlaceholder, minDeliveryPrice)
                                timeIndex = textWithPrice.indexOf(deliveryPlaceholder)
                                textWithPrice.replace(deliveryPlaceholder, deliveryTime)
                            }

                    val spannable = SpannableStringBuilder(firstTemplate)
                    val headerAppearanceId = R.style.TextAppearance_App_Header_Body1SmallEmphasis
                    spannable.setSpan(
                            TextAppearanceSpan(context, headerAppearanceId),
                            0,
                            firstTemplate.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
                    )
                    com.bumptech.glide.TextStyles.setLineHeight(spannable, headerAppearanceId, 0, firstTemplate.length)
                    spannable.setSpan(
                            AlignmentSpan.Standard(getAlignment(headerAppearanceId)),
                            0,
                            firstTemplate.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
                    )

                    // The header style's font covers the whole text. The time and price ranges
                    // then get their own appearance and font spans on top.
                    val headerFont = getFontFamily(headerAppearanceId)
                    if (headerFont != null) {
                        val assets = context.assets
                        val typeface = TypefaceUtils.load(assets, headerFont)
                        spannable.setSpan(
                                CalligraphyTypefaceSpan(typeface),
                                0,
                                firstTemplate.length,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
                        )
                    }

                    // Each span length is the inserted value's length, so each span covers exactly
                    // the substituted text.
                    if (timeIndex >= 0) {
                        val timeAppearanceId = R.style.TextAppearance_App_Bold_DeliveryTime
                        spannable.setSpan(
                                TextAppearanceSpan(context, timeAppearanceId),
                                timeIndex,
                                timeIndex + deliveryTime.length,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
                        )
                        val timeFont = getFontFamily(timeAppearanceId)
                        if (timeFont != null) {
                            val assets = context.assets
                            val typeface = TypefaceUtils.load(assets, timeFont)
                            spannable.setSpan(
                                    CalligraphyTypefaceSpan(typeface),
                                    timeIndex,
                                    timeIndex + deliveryTime.length,
                                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
                            )
                        }
                    }

                    if (priceCharIndex >= 0) {
                        val priceAppearanceId = R.style.TextAppearance_App_Header_DeliveryPrice
                        spannable.setSpan(
                                TextAppearanceSpan(context, priceAppearanceId),
                                priceCharIndex,
                                priceCharIndex + minDeliveryPrice.length,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
                        )
                        val priceFont = getFontFamily(priceAppearanceId)
                        if (priceFont != null) {
                            val assets = context.assets
                            val typeface = TypefaceUtils.load(assets, priceFont)
                            spannable.setSpan(
                                    CalligraphyTypefaceSpan(typeface),
                                    priceCharIndex,
                                    priceCharIndex + minDeliveryPrice.length,
                                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
                            )
                        }
                    }
                    text = spannable
                } else {
                    if (banner.template != null) {
                        rawTemplate = banner.template
                    }
                    val percent = banner.constants.percent
                    val percentPlaceholder = "%{percent}"
                    // This is var because the days correction below may shift it.
                    var percentIndex = rawTemplate.indexOf(percentPlaceholder)

                    val textWithPercent = rawTemplate.replace(percentPlaceholder, percent)
                    val daysRemaining = banner.constants.daysLeft
                    val daysConstants = daysRemaining.toString()
                    val daysPlaceholder = "%{days_left}"
                    // The days index is read after percent substitution, so it already matches the
                    // final text; only the percent index needs correcting. Example: '%{days_left}
                    // days, save %{percent}' with 3 days gives 24 minus 11, so 13, the offset
                    // after '3 days, save '.
                    val daysIndex = textWithPercent.indexOf(daysPlaceholder)
                    val textWithDays = textWithPercent.replace(daysPlaceholder, daysConstants)
                    // The percent index is taken on the raw template, so a days placeholder before
                    // it moves it by the length the substitution changes.
                    if (daysIndex in 0 until percentIndex) percentIndex += daysConstants.length - daysPlaceholder.length

                    val spannable = SpannableStringBuilder(textWithDays)
                    val headerAppearanceId = R.style.TextAppearance_App_Header_Body1SmallGold5

                    spannable.setSpan(
                            TextAppearanceSpan(context, headerAppearanceId),
                            0,
                            textWithDays.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
                    )
                    com.bumptech.glide.TextStyles.setLineHeight(spannable, headerAppearanceId, 0, textWithDays.length)
                    spannable.setSpan(
                            AlignmentSpan.Standard(getAlignment(headerAppearanceId)),
                            0,
                            textWithDays.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
                    )

                    // The percent and days accents use gold styles of their own, laid over the
                    // header style that covers the whole text.
                    if (percentIndex >= 0) {
                        val percentAppearanceId = R.style.TextAppearance_App_Info_ActionMediumGold
                        spannable.setSpan(
                                TextAppearanceSpan(context, percentAppearanceId),
                                percentIndex,
                                percentIndex + percent.length,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
                        )
                        val percentFont = getFontFamily(percentAppearanceId)
                        if (percentFont != null) {
                            val assets = context.assets
                            val typeface = TypefaceUtils.load(assets, percentFont)
                            spannable.setSpan(
                                    CalligraphyTypefaceSpan(typeface),
                                    percentIndex,
                                    percentIndex + percent.length,
                                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
                            )
                        }
                    }

                    if (daysIndex >= 0) {
                        val daysAppearanceId = R.style.TextAppearance_App_Info_ActionSmallGold2
                        spannable.setSpan(
                                TextAppearanceSpan(context, daysAppearanceId),
                                daysIndex,
                                daysIndex + daysConstants.length,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
                        )
                        val daysFont = getFontFamily(daysAppearanceId)
                        if (daysFont != null) {
                            val assets = context.assets
                            val typeface = TypefaceUtils.load(assets, daysFont)
                            spannable.setSpan(
                                    CalligraphyTypefaceSpan(typeface),
                                    daysIndex,
                                    daysIndex + daysConstants.length,
                                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
                            )
                        }
                    }
                    text = spannable
                }

                (binding.text as TextView).text = text
                (binding.text as TextView).setVisibility(
                        if (((banner.type == BannerType.IMAGE)))
                                View.GONE
                        else
                                View.VISIBLE
                )

                // Image banners have their text view hidden. Every banner then loads its image
                // with the mode's shared corner transform and a custom drawable transition.
                val options = RequestOptions().transform(cornerTransform)
                val itemView = bannerHolder.itemView
                @Suppress("UNCHECKED_CAST")
                val transition = DrawableTransitionOptions.with(MultiTypeDelegate(10, 0.toByte()) as TransitionFactory<Drawable>)
                Glide.with(itemView.context)
                        .load(banner.url)
                        .apply(options)
                        .transition(transition)
                        .into(binding.image as AppCompatImageView)

                // The click dispatch carries the bound banner.
                itemView.setOnClickListener(DispatchClickListener(bannerHolder, 16, banner))
            }
        }
    }

    /**
     * Mode 0 records each RecyclerView it is attached to in host and drops it on detach. The other
     * modes keep no list.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        if (this.mode == 0) {
            val list = this.host as Any
            val arrayList = list as ArrayList<RecyclerView>
            arrayList.add(recyclerView)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        if (this.mode == 0) {
            val list = this.host as Any
            val arrayList = list as ArrayList<RecyclerView>
            arrayList.remove(recyclerView)
        }
    }

    /**
     * Disposes the cart subscription made in bind, so a recycled row stops reacting to cart
     * changes. Modes 0 and 2 hold none.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (this.mode == 1) {
            val itemHolder = holder as MenuItemViewHolder
            itemHolder.subscription.dispose()
        }
    }

    /**
     * Mode 1 lookup: gives the item's top-level group id. The next method gives its sub-group id,
     * or -1 when it has none.
     */
    fun getItemGroupId(position: Int): Long {
        return ((this.data as List<*>).get(position) as UiMenuItem).group.id
    }

    fun getSubGroupId(position: Int): Long {
        val subGroup = ((this.data as List<*>).get(position) as UiMenuItem).subGroup
        return if (subGroup != null) subGroup.id else -1L
    }

    /**
     * Bounds-checked read of the mode 0 row list: a negative or too large position gives null
     * instead of throwing.
     */
    fun getItem(position: Int): Any? {
        return if ((position < 0) || (position >= (this.owner as ArrayList<*>).size)) {
            null
        } else {
            (this.owner as ArrayList<*>).get(position)
        }
    }

    /**
     * Returns one past the index of the first item whose group or sub-group id equals groupId; for
     * example, a match at index 0 gives 1. Returns -1 when nothing matches.
     */
    fun findPositionById(groupId: Long): Int {
        for (index in (this.data as List<*>).indices) {
            val item = (this.data as List<*>).get(index) as UiMenuItem

            val itemIdMatch =
                    if (item.group.id == groupId) {
                        true
                    } else {
                        val subGroup = item.subGroup
                        if (subGroup != null && subGroup.id == groupId) {
                            true
                        } else {
                            false
                        }
                    }

            if (itemIdMatch) {
                return index + 1
            }
        }

        return -1
    }

    companion object {
        /**
         * getItemViewType returns these values in mode 0, and onCreateViewHolder matches on them.
         */
        const val VIEW_TYPE_PARENT: Int = 0
        const val VIEW_TYPE_CHILD: Int = 1
    }

    // A row shown again (mode 1) after its product changed, and the same for a product card's update
    fun updateItem(item: Any, payload: Any?) {
        // indexOf compares by equals, and an item not in the list is ignored. The payload is
        // passed to notifyItemChanged for a partial rebind.
        val position = (this.data as List<*>).indexOf(item)
        if (position != -1) notifyItemChanged(position, payload)
    }

    /**
     * The context is not used, and a null item does nothing.
     */
    fun setCardUpdate(context: Context, item: Any?) {
        if (item != null) updateItem(item, null)
    }
}
