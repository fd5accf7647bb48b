/*
 * Builds and drives the menu screen: onCreateView resolves every required child view and packs
 * them into a CoordinatorBinding, and onAttach builds the MenuPresenter from the app's providers.
 * onViewCreated wires the adapters and listeners, then starts the menu and banner loads. The
 * presenter answers through the MenuView callbacks, which fill the region bar, the menu list, the
 * banners and the active-orders pager from this shared binding. The lifecycle callbacks do the
 * rest: onResume restarts the banner timer and reloads the region, onPause stops the timer and
 * onStop detaches the view. onAttach must run before onCreate, and onViewCreated before onResume,
 * because each later step reads lateinit fields set by the earlier one.
 */
package app.menu

import androidx.core.view.ViewCompat

import android.content.Intent
import android.os.Bundle
import android.transition.ChangeBounds
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.appbar.AppBarLayout
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.ActiveOrder
import com.telvavik.deliveryguru.data.api.models.Banner
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.entity.ShippingType
import com.telvavik.deliveryguru.ui.menu.MenuActivity
import com.telvavik.deliveryguru.ui.widget.CirclePageIndicator

import app.actions.CartItemClickListener
import ui.menu.MenuAdapter
import app.auth.ApiResponse
import app.banners.BannersController
import app.data.binding.CoordinatorBinding
import app.data.binding.RegionLayoutBinding
import app.decoration.ScrollConfig
import app.layouts.DeliveryLayoutBinding
import timber.log.Timber
import app.orders.ActiveOrderFormatter
import app.pager.ActiveOrdersBinding
import app.search.SearchFragment
import app.transformers.ActiveOrdersPageTransformer
import app.ui.menu.DialogsController

import com.telvavik.deliveryguru.utils.Analytics
import com.telvavik.deliveryguru.utils.AppSettings
import com.telvavik.deliveryguru.utils.SearchSource
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import androidx.viewbinding.ViewBindings

class MenuFragment : BaseFragment<CoordinatorBinding>(), MenuView {

    /**
     * Created in onAttach; reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: MenuPresenter

    /**
     * Taken from the hosting MenuActivity in onAttach and handed to MenuAdapter in onViewCreated.
     */
    lateinit var dialogsController: DialogsController

    /**
     * Set only by showMenuItems for a non-empty list; while it is null, scrollToItem cannot scroll
     * because of the safe call.
     */
    var layoutManager: LinearLayoutManager? = null

    lateinit var menuAdapter: MenuAdapter

    lateinit var bannersController: BannersController

    /**
     * Makes showMenuItems add the ScrollConfig decoration once; without it every refresh would
     * stack another decoration on the list.
     */
    var menuInitialized = false

    lateinit var activeOrdersController: CartItemClickListener

    /**
     * Stays in the list until the first non-empty showMenuItems swaps in menuAdapter.
     */
    private val placeholderAdapter = PlaceholderAdapter(0)

    /**
     * Each lookup throws a NullPointerException naming the resource if the view is absent, so a
     * layout mismatch fails at inflation rather than at first use. Nested bindings for active
     * orders, delivery and region are built from their own sub-views.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): CoordinatorBinding {
        val view = inflater.inflate(R.layout.fragment_menu, container, false)
        val activeOrdersView = ViewBindings.findChildViewById<View>(view, R.id.active_orders)
            ?: throw missingView(view, R.id.active_orders)
        val indicator = ViewBindings.findChildViewById(activeOrdersView, R.id.active_orders_page_indicator) as CirclePageIndicator?
            ?: throw missingView(activeOrdersView, R.id.active_orders_page_indicator)
        val pager = ViewBindings.findChildViewById(activeOrdersView, R.id.active_orders_pager) as ViewPager2?
            ?: throw missingView(activeOrdersView, R.id.active_orders_pager)
        val activeOrders = ActiveOrdersBinding(activeOrdersView as LinearLayoutCompat, indicator, pager, 6)
        val appBarLayout = ViewBindings.findChildViewById(view, R.id.app_bar_layout) as AppBarLayout?
            ?: throw missingView(view, R.id.app_bar_layout)
        val deliveryView = ViewBindings.findChildViewById<View>(view, R.id.delivery_layout)
            ?: throw missingView(view, R.id.delivery_layout)
        ViewBindings.findChildViewById(deliveryView, R.id.delivery_icon) as ImageView?
            ?: throw missingView(deliveryView, R.id.delivery_icon)
        val deliveryContent = ViewBindings.findChildViewById(deliveryView, R.id.delivery_content) as ConstraintLayout?
            ?: throw missingView(deliveryView, R.id.delivery_content)
        val deliveryTitle = ViewBindings.findChildViewById(deliveryView, R.id.delivery_title) as TextView?
            ?: throw missingView(deliveryView, R.id.delivery_title)
        val deliveryPrice = ViewBindings.findChildViewById(deliveryView, R.id.delivery_price) as TextView?
            ?: throw missingView(deliveryView, R.id.delivery_price)
        val deliveryLayout = DeliveryLayoutBinding(
            deliveryView as FrameLayout,
            deliveryContent,
            deliveryTitle,
            deliveryPrice,
            9
        )
        ViewBindings.findChildViewById(view, R.id.empty_image) as AppCompatImageView?
            ?: throw missingView(view, R.id.empty_image)
        ViewBindings.findChildViewById(view, R.id.empty_text) as AppCompatTextView?
            ?: throw missingView(view, R.id.empty_text)
        val emptyView = ViewBindings.findChildViewById(view, R.id.empty_view) as ConstraintLayout?
            ?: throw missingView(view, R.id.empty_view)
        val menuRecyclerView = ViewBindings.findChildViewById(view, R.id.menu_recycler_view) as RecyclerView?
            ?: throw missingView(view, R.id.menu_recycler_view)
        val regionView = ViewBindings.findChildViewById<View>(view, R.id.region_layout)
            ?: throw missingView(view, R.id.region_layout)
        val regionName = ViewBindings.findChildViewById(regionView, R.id.region_name) as TextView?
            ?: throw missingView(regionView, R.id.region_name)
        val regionButton = ViewBindings.findChildViewById(regionView, R.id.region_button) as FrameLayout?
            ?: throw missingView(regionView, R.id.region_button)
        val regionLayout = RegionLayoutBinding(regionView as FrameLayout, regionName, regionButton, 1)
        // The layout root must be a CoordinatorLayout or this cast throws ClassCastException; it
        // is passed twice to CoordinatorBinding.
        val rootView = view as CoordinatorLayout
        val searchView = ViewBindings.findChildViewById<View>(view, R.id.search_bar)
            ?: throw missingView(view, R.id.search_bar)
        val searchBinding = com.google.android.gms.internal.measurement.ContentBinding.bind(searchView)
        val bottomContainer = ViewBindings.findChildViewById(view, R.id.bottom_container) as LinearLayout?
            ?: throw missingView(view, R.id.bottom_container)
        return CoordinatorBinding(
            rootView,
            activeOrders,
            appBarLayout,
            deliveryLayout,
            emptyView,
            menuRecyclerView,
            regionLayout,
            rootView,
            searchBinding,
            bottomContainer
        )
    }

    /**
     * getResourceName gives the full "package:id/name" form, for example "…:id/search_bar", so the
     * message identifies the missing view exactly.
     */
    private fun missingView(parent: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

    /**
     * menuAdapter and bannersController are created here, before loadMenu and getBanners, because
     * showMenuItems and showBanners use them; onResume also reads both.
     */
    override fun onViewCreated(view: View) {
        menuAdapter = MenuAdapter(actions.MenuItemListener(2, this), dialogsController)
        presenter.attachView(this)

        (activity as MenuActivity).setSearchMode(false)
        bannersController = BannersController(
            binding.rootView,
            childFragmentManager,
            this::onBannerClicked
        )

        binding.menuRecyclerView.layoutManager = LinearLayoutManager(context)
        // With no item animator, the full and single-row notifications below redraw rows without
        // change animations.
        binding.menuRecyclerView.itemAnimator = null

        (binding.fabBinding.content as FrameLayout).setOnClickListener { v: View? -> openSearch(SearchSource.SEARCH_BAR) }

        binding.bottomContainer.addOnLayoutChangeListener(this::onLayoutChanged)

        // Holds the context and binding that showActiveOrders later reads back.
        activeOrdersController = CartItemClickListener(requireContext(), binding)

        // With use_delivery set, the delivery block loses its top padding and the region button
        // asks the presenter to pick a region; otherwise the whole region bar is hidden.
        if (resources.getBoolean(R.bool.use_delivery)) {
            val deliveryRoot = binding.deliveryLayout.root as FrameLayout
            deliveryRoot.setPadding(
                deliveryRoot.paddingLeft,
                0,
                deliveryRoot.paddingRight,
                deliveryRoot.paddingBottom
            )
            binding.regionLayout.button.setOnClickListener { v: View? ->
                presenter.onRegionClicked()
            }
        } else {
            binding.regionLayout.rootView.visibility = View.GONE
        }
        // The placeholder fills the list while loadMenu(true) runs.
        binding.menuRecyclerView.adapter = placeholderAdapter
        presenter.loadMenu(true)

        presenter.getBanners()
    }

    private fun onBannerClicked(banner: Banner) {
        presenter.onBannerClicked(banner)
    }


    private fun onLayoutChanged(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
    }

    /**
     * Outside DeliveryGuru mode the title depends on what the region offers: both pickup and
     * delivery gives the shipping-type prompt, delivery only gives the address hint, pickup only
     * gives the pickup title, and neither gives select-branch. In that mode the price shows the
     * chosen shipping type and the title shows the address or pickup point name. A null address or
     * name leaves the title empty, and any other shipping type leaves both texts as they were.
     * Every branch ends with the content shown and clickable.
     */
    override fun showRegion(region: Region) {
        val orderDetails = AppSettings.orderDetails
        if (!AppSettings.isDeliveryGuruMode && region.hasPickup() && region.hasDelivery()) {
            (binding.deliveryLayout.price as TextView).text = ""
            (binding.deliveryLayout.title as TextView).setText(R.string.menu_shipping_type)
        } else if (!AppSettings.isDeliveryGuruMode && region.hasDelivery()) {
            (binding.deliveryLayout.price as TextView).text = ""
            (binding.deliveryLayout.title as TextView).setText(R.string.address_hint)
        } else if (!AppSettings.isDeliveryGuruMode && region.hasPickup()) {
            (binding.deliveryLayout.price as TextView).text = ""
            (binding.deliveryLayout.title as TextView).setText(R.string.pickup_title)
        } else if (!AppSettings.isDeliveryGuruMode) {
            (binding.deliveryLayout.price as TextView).text = ""
            (binding.deliveryLayout.title as TextView).setText(R.string.select_branch_title)
        } else if (orderDetails.shippingType === ShippingType.DELIVERY) {
            (binding.deliveryLayout.price as TextView).setText(R.string.delivery_delivery)
            (binding.deliveryLayout.title as TextView).text =
                orderDetails.address?.getAddressString(requireContext())
        } else if (orderDetails.shippingType === ShippingType.PICKUP) {
            (binding.deliveryLayout.price as TextView).setText(R.string.delivery_pickup)
            (binding.deliveryLayout.title as TextView).text = orderDetails.pickupPoint?.name
        }
        (binding.deliveryLayout.content as ConstraintLayout).visibility = View.VISIBLE
        (binding.deliveryLayout.content as ConstraintLayout).setOnClickListener { v: View? ->
            presenter.onDeliveryLayoutClick()
        }
        // The region name is written whatever branch ran above.
        binding.regionLayout.name.text = region.name
    }

    /**
     * An empty list shows the empty view, hides the list and returns before the adapter is
     * touched, so the previous data stays in menuAdapter.
     */
    override fun showMenuItems(items: ArrayList<Any>) {
        binding.emptyView.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        binding.menuRecyclerView.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
        if (items.isEmpty()) {
            return
        }
        // A new layout manager is set on every non-empty call, and the field is kept so
        // scrollToItem can use it.
        layoutManager = LinearLayoutManager(context)
        binding.menuRecyclerView.setHasFixedSize(true)
        binding.menuRecyclerView.layoutManager = layoutManager
        binding.menuRecyclerView.adapter = menuAdapter
        binding.menuRecyclerView.isFocusable = false
        if (!menuInitialized) {
            menuInitialized = true
            val scrollConfig = ScrollConfig()
            scrollConfig.adapter = menuAdapter
            scrollConfig.viewCache = HashMap()
            scrollConfig.positionCache = HashMap()
            scrollConfig.sticky = false
            binding.menuRecyclerView.addItemDecoration(scrollConfig)
        }
        // The data is replaced wholesale, so every row is rebound.
        menuAdapter.data = items
        menuAdapter.notifyDataSetChanged()
    }

    /**
     * The app bar collapses without animation even when the item is not found (-1). For a found
     * position of 5, row 4 is placed flush with the top.
     */
    override fun scrollToItem(itemId: Long) {
        val position = menuAdapter.findPositionById(itemId)
        binding.coordinator.setExpanded(false, false)
        if (position != -1) {
            layoutManager?.scrollToPositionWithOffset(position - 1, 0)
        }
    }


    private fun onItemClicked(view: View, item: Any?) {
        DialogsProvider.showItemDetails(
            view,
            this,
            item!!,
            {
                menuAdapter.updateItem(item, null)
                presenter.getCartProducts(false)
            }) { menuAdapter.setCardUpdate(requireContext(), it) }
    }

    /**
     * response.data must be a List or the cast throws. An empty list hides the banner strip but
     * still replaces the adapter's store.
     */
    override fun showBanners(response: ApiResponse) {
        val banners = response.data as List<*>
        val controller = bannersController
        // Cleared before loadNextImage here, while refreshBanners sets it before its own call.
        controller.shouldShowNext = false
        controller.bannersView.visibility = if (banners.isEmpty()) View.GONE else View.VISIBLE
        val bannersAdapter = controller.adapter
        bannersAdapter.store = banners
        bannersAdapter.notifyDataSetChanged()
        controller.loadNextImage()
    }

    /**
     * Advances the banner now and requests a fresh list; the showBanners that follows clears
     * shouldShowNext again.
     */
    override fun refreshBanners() {
        bannersController.shouldShowNext = true
        bannersController.loadNextImage()
        presenter.getBanners()
    }

    /**
     * A throwaway item_active_order view is measured off-screen to pick the pager height. The
     * first pass, with "w" at full screen width, only logs the one-line height.
     */
    override fun showActiveOrders(orders: List<ActiveOrder>) {
        val controller = activeOrdersController
        val ordersBinding = controller.binding
        val pager: View = ordersBinding.activeOrders.activeOrdersPager
        val layoutParams = pager.layoutParams
            ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
        val context = controller.context
        val itemBinding = DeliveryLayoutBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.item_active_order, null, false)
        )
        val textView = itemBinding.content as AppCompatTextView
        textView.text = "w"
        val itemView: View = itemBinding.root as ConstraintLayout
        itemView.measure(
            View.MeasureSpec.makeMeasureSpec(com.bumptech.glide.ServerCalls.screenWidth(context), View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        Timber.d("active orders oneLineHeight=${textView.measuredHeight}")
        // The pager gets the taller height as soon as one order's text needs more than one line
        val hasMultilineOrder = orders.withIndex().any { (index, order) ->
            textView.text = ActiveOrderFormatter.format(context, order)
            // The last order is measured at screen width minus 16dp and the others at minus 57dp,
            // so earlier orders wrap sooner.
            val width = if (index == orders.size - 1) {
                com.bumptech.glide.ServerCalls.screenWidth(context) - com.bumptech.glide.Dimensions.dpToPx(16)
            } else {
                com.bumptech.glide.ServerCalls.screenWidth(context) - com.bumptech.glide.Dimensions.dpToPx(57)
            }
            itemView.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            Timber.d(
                "active order $index height=${textView.measuredHeight}, lineCount=${textView.lineCount}, ${textView.text}"
            )
            // any stops at the first wrapping order. For example, with three orders where the
            // second wraps, the third is never measured and the pager gets 64dp. With no orders it
            // gets 50dp.
            textView.lineCount > 1
        }
        layoutParams.height = com.bumptech.glide.Dimensions.dpToPx(if (hasMultilineOrder) 64 else 50)
        pager.layoutParams = layoutParams
        val activeOrders = ordersBinding.activeOrders
        // Cleared first so a single order does not keep the transformer from an earlier
        // multi-order call.
        activeOrders.activeOrdersPager.setPageTransformer(null)
        val ordersPager = activeOrders.activeOrdersPager
        if (orders.size > 1) {
            ordersPager.setPageTransformer(ActiveOrdersPageTransformer())
        }
        val ordersAdapter = controller.adapter
        ordersAdapter.orders = orders
        ordersAdapter.notifyDataSetChanged()
        // The adapter is given its orders before it is attached to the pager.
        ordersPager.adapter = ordersAdapter
        // An empty list hides the whole block, and the indicator appears only for two or more
        // orders.
        activeOrders.root.visibility = if (orders.isNotEmpty()) View.VISIBLE else View.GONE
        val indicator = activeOrders.activeOrdersPageIndicator
        indicator.visibility = if (orders.size > 1) View.VISIBLE else View.GONE
        indicator.setCount(orders.size)
    }

    private fun openCart() {
        (activity as MenuActivity).openCart()
    }

    /**
     * Logs the open with its source under "WhereIs", switches the activity to search mode, then
     * adds SearchFragment over menu_container. The search bar grows into it through a ChangeBounds
     * enter transition, and no shared transition runs on return.
     */
    fun openSearch(whereIs: SearchSource) {
        val params: MutableMap<String, Any> = LinkedHashMap()
        params["WhereIs"] = whereIs
        Analytics.logEvent("open search", params)
        (activity as MenuActivity).setSearchMode(true)
        val searchFragment = SearchFragment()
        val bounds = ChangeBounds()
        searchFragment.sharedElementEnterTransition = bounds
        searchFragment.sharedElementReturnTransition = null
        // The search goes into the activity's fragments, where the activity's back closes it.
        val transaction = parentFragmentManager.beginTransaction()
        // The search bar is shared with the search screen during the transition
        val searchView = binding.fabBinding.content as FrameLayout
        val targetName = getString(R.string.search_transition_name)
        // A search bar without a transition name throws here, before the transaction receives the
        // shared element.
        ViewCompat.getTransitionName(searchView)
            ?: throw IllegalArgumentException("Unique transitionNames are required for all sharedElements")
        // The search bar's current name is the source name; a repeated source or target name throws.
        transaction.addSharedElement(searchView, targetName)
        // After registration the search bar takes the target name, so its next openSearch uses
        // this name as the source.
        ViewCompat.setTransitionName(binding.fabBinding.content as FrameLayout, getString(R.string.search_transition_name))
        // Reordering lets the shared-element transition run for this transaction.
        transaction.setReorderingAllowed(true)
        transaction.add(R.id.menu_container, searchFragment, "TAG_ITEM_SEARCH_FRAGMENT")
        // Kept on the back stack, so popping it removes the search fragment again.
        transaction.addToBackStack(null)
        transaction.commit()
    }

    /**
     * Only request 205 with a data intent is handled. The item id defaults to 0, so a missing
     * extra or a non-positive id is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 205 && data != null) {
            val itemId = data.getLongExtra("EXTRA_ITEM_ID", 0L)
            if (itemId > 0L) {
                // The row of the item itself (findPositionById looks up groups, one past the row).
                val position = (menuAdapter.data as List<*>).indexOfFirst { (it as UiMenuItem).menuItem.id == itemId }
                if (position != -1) {
                    // The matching row is refreshed 100 ms later on the list's handler.
                    binding.menuRecyclerView.postDelayed({ menuAdapter.notifyItemChanged(position) }, 100L)
                }
            }
        }
    }

    /**
     * The context must be a MenuActivity or the cast throws. Building the presenter here is what
     * lets onCreate call attachView, since onAttach runs first.
     */
    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        // The screen's presenter and dialogs come from the app's and the activity's services.
        val app = com.telvavik.deliveryguru.App.instance.appComponent as app.inject.AppComponent
        dialogsController = (context as MenuActivity).dialogsController
        presenter = MenuPresenter(context, MenuScreenRepository(app.apiServiceProvider.get(), app.regionRepositoryProvider.get(),
            app.loginRepositoryProvider.get()), app.schedulersProvider.get(), app.menuRepositoryProvider.get(), app.cartManagerProvider.get())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with detachView in onStop; onViewCreated also calls attachView on each new view.
        presenter.attachView(this)
    }

    override fun onResume() {
        super.onResume()
        // Removing the pending runnable before posting keeps only one rotation queued, and it
        // first fires 5000 ms after each resume.
        val handler = bannersController.handler
        val nextImageRunnable = bannersController.nextImageRunnable
        handler.removeCallbacks(nextImageRunnable)
        handler.postDelayed(nextImageRunnable, 5000L)
        // All rows are rebound in case cart state changed while the screen was away.
        menuAdapter.notifyDataSetChanged()
        // Reload the region, deliver it on the main thread and keep the subscription in the presenter
        val regionSource = presenter.repository.getRegion()
        val scheduledRegion = com.mapbox.maps.extension.style.utils.RxCalls.onIo(presenter.schedulers, regionSource)
        val mainThread = AndroidSchedulers.mainThread()
        // The error callback is empty, so a failed region load leaves the current region shown.
        val observer = P6.ConsumerSingleObserver<Region>({ region -> presenter.onRegionLoaded(region) }, 1, { })
        // A NullPointerException from subscribing is rethrown as is, and any other throwable is
        // wrapped with "subscribeActual failed".
        try {
            scheduledRegion.subscribe(U6.ObserveOnSingleObserver(observer, mainThread))
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            throw com.mapbox.maps.extension.style.utils.RxCalls.subscribeFailure(e, "subscribeActual failed", e)
        }
        // Kept in the presenter's disposables so the presenter can dispose the pending load.
        presenter.disposables.add(observer)
    }



    override fun onPause() {
        super.onPause()
        // Stops the banner rotation that onResume scheduled.
        bannersController.handler.removeCallbacks(bannersController.nextImageRunnable)
    }

    override fun onStop() {
        super.onStop()
        presenter.detachView(this)
    }

}
