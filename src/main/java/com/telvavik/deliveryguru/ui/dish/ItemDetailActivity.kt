/*
 * Shows menu items as swipeable pages in a ViewPager2, opens on the page for one item, and returns
 * that item's id to the caller when finished. onCreate requests content transitions, binds the
 * layout, reads the launching intent with handleIntent, sets up the pager and adapter, and then
 * asks the injected presenter to load items for the current itemId and singleItem. onItemsChanged
 * takes the loaded list, fills the adapter, picks the page to show from the menu id and the group
 * and subgroup extras, and labels the toolbar with that item's group name. handleIntent runs again
 * for each new intent, and request code 205 reloads the items.
 */
package com.telvavik.deliveryguru.ui.dish

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.transition.Slide
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.TextView
import app.actions.ActionRunnable
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import app.ui.base.BaseControllerActivity
import com.google.android.material.appbar.AppBarLayout
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.ui.widget.cartview.CartView
import com.telvavik.deliveryguru.utils.AppSettings
import dagger.hilt.android.AndroidEntryPoint
import detail.ItemDetailPresenter
import app.fragment.ItemsListener
import app.fragment.MenuPagerAdapter
import detail.PagePositionListener
import app.dispatch.ClickHandler
import extras.BundleExtras
import javax.inject.Inject
import app.menu.UiMenuItem
import app.dispatch.ActivityInjector
import dagger.hilt.internal.GeneratedComponentManager
import managers.ActivityComponentManager
import screens.BannerBinding
import toolbars.ToolbarMenuBinding
import transformers.OffsetPageTransformer
import androidx.viewbinding.ViewBindings

@AndroidEntryPoint
class ItemDetailActivity : BaseControllerActivity(),
    ItemsListener, GeneratedComponentManager<Any> {

    @JvmField
    var injected = false

    private val componentManager by lazy { ActivityComponentManager(this) }

    init {
        addOnContextAvailableListener(ActivityInjector(this, 9))
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /** ItemsListener's onStart is the activity's own. */
    public override fun onStart() = super<BaseControllerActivity>.onStart()

    override val titleResId = R.string.dish_detail_title

    @Inject
    lateinit var presenter: ItemDetailPresenter

    var pagePosition = 0

    /**
     * Set by handleIntent from EXTRA_ITEM_ID and sent back to the caller from finish.
     */
    var itemId = 0L

    /**
     * When true, the one-time swipe tip is suppressed; the flag is also passed to every loadItems
     * call.
     */
    var singleItem = false

    /**
     * Assigned in onCreate before loadItems, because onItemsChanged reads it and an unassigned
     * lateinit would throw.
     */
    lateinit var pagerAdapter: MenuPagerAdapter

    lateinit var binding: BannerBinding

    override fun onItemsChanged(menuId: Long, items: List<UiMenuItem>) {
        // The adapter items are replaced before notifyDataSetChanged() is called and before the position search reads
        // them.
        pagerAdapter.items = items
        pagerAdapter.notifyDataSetChanged()

        // pos stays 0 when no item matches, so the first page is shown.
        var pos = 0
        // Absent extras default to -1, and only ids above 0 act as a filter.
        val wantedGroupId = intent.getLongExtra("EXTRA_GROUP_ID", -1L)
        val wantedSubgroupId = intent.getLongExtra("EXTRA_SUBGROUP_ID", -1L)

        run {
            pagerAdapter.items.forEachIndexed { index, item ->
                val areGroupsEqual = when {
                    wantedGroupId > 0L -> item.group.id == wantedGroupId
                    else -> true
                }
                // Without a positive subgroup id, only items with no subgroup match; for menuId 42
                // and no extras, an id-42 item inside a subgroup is skipped and the first id-42
                // item without a subgroup is chosen.
                val areSubgroupsEqual = when {
                    wantedSubgroupId > 0L -> item.subgroup?.id == wantedSubgroupId
                    else -> item.subgroup == null
                }
                if (item.menuItem.id == menuId && areGroupsEqual && areSubgroupsEqual) {
                    pos = index
                    // Leaves run at the first match, so later duplicates in the list are never
                    // chosen.
                    return@run
                }
            }
        }

        (binding.viewPager as ViewPager2).setCurrentItem(pos, false)

        // The toolbar description shows the group name of the page that was selected.
        val pagerItem: UiMenuItem = pagerAdapter.items[pos]
        ((binding.toolbar as ToolbarMenuBinding).menuDescription as TextView).text = pagerItem.group.name
        if (!singleItem) {
            // The tip flag is set right after posting, so later calls skip the delayed action once
            // it has been scheduled, and single-item mode never schedules it.
            if (!AppSettings.swipeTipShown) {
                Handler(Looper.getMainLooper()).postDelayed(ActionRunnable(4, this), 300L)
                AppSettings.swipeTipShown = true
            }
        }
    }

    /**
     * Each call to finish reports RESULT_OK with whatever itemId was last set by handleIntent.
     */
    override fun finish() {
        val data = Intent()
        data.putExtra("EXTRA_ITEM_ID", itemId)
        setResult(Activity.RESULT_OK, data)
        super.finish()
    }

    /**
     * Requires EXTRA_ITEM_ID in the extras and throws IllegalStateException when the extras or
     * that key are absent; it touches binding, so it must run after binding is assigned.
     */
    fun handleIntent(intent: Intent) {
        intent.extras?.let { extras ->
            val itemId: Long? = BundleExtras.getLongOrNull(extras, "EXTRA_ITEM_ID")
            if (itemId != null) {
                this.itemId = itemId
                this.singleItem = intent.getBooleanExtra("EXTRA_SINGLE_ITEM", false)

                val title = extras.getString("EXTRA_TITLE")

                ((binding.toolbar as ToolbarMenuBinding).menuArrow as AppCompatImageView).visibility = View.GONE
                ((binding.toolbar as ToolbarMenuBinding).menuDescription as TextView).visibility =
                    if (title == null) View.VISIBLE else View.GONE
                // A supplied title replaces the activity title and hides the group-name
                // description; without a title the description stays visible for onItemsChanged to
                // fill.
                if (title != null) {
                    setTitle(title)
                }
                return
            }
        }

        throw IllegalStateException()
    }

    /**
     * The new intent updates itemId, singleItem and the toolbar, but items are not reloaded here.
     */
    override fun onNewIntent(intent: Intent) {
        handleIntent(intent)

        super.onNewIntent(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 205 triggers a reload, using the stored singleItem and itemId.
        if (requestCode == 205) {
            presenter.loadItems(singleItem, itemId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content is set, so this comes before
        // super.onCreate and setContentView.
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        window.enterTransition = Slide(Gravity.RIGHT)
        window.returnTransition = Slide(Gravity.RIGHT)

        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(R.layout.activity_item_detail, null, false)
        // Lookups run app bar, then pager, then toolbar, and missingId tracks the one being tried
        // so the message names the absent view.
        var missingId = R.id.product_app_bar
        if (ViewBindings.findChildViewById(view, R.id.product_app_bar) as AppBarLayout? != null) {
            missingId = R.id.product_pager
            val pager = ViewBindings.findChildViewById(view, R.id.product_pager) as ViewPager2?
            if (pager != null) {
                val layout = view as ConstraintLayout
                val toolbarView: View? = ViewBindings.findChildViewById(view, R.id.toolbar)
                if (toolbarView != null) {
                    val toolbarBinding = ToolbarMenuBinding.bind(toolbarView)
                    binding = BannerBinding(layout, pager, layout, toolbarBinding, 7)
                    setContentView(layout)

                    getToolbar().setNavigationIcon(R.drawable.ic_action_arrow_back)

                    // Runs before loadItems so that the first load uses the itemId and singleItem
                    // taken from the intent.
                    handleIntent(intent)

                    (binding.viewPager as ViewPager2).run {
                        clipToPadding = true
                        // Keeps one page on each side of the current page laid out.
                        offscreenPageLimit = 1

                        // The hidden width, in pixels, is handed to the page transformer.
                        val hideWidth = resources.getDimensionPixelSize(R.dimen.menu_item_cell_hidden_width)
                        val transformer = OffsetPageTransformer(hideWidth)
                        setPageTransformer(transformer)

                        pagerAdapter = MenuPagerAdapter(this@ItemDetailActivity)
                        adapter = pagerAdapter
                        registerOnPageChangeCallback(PagePositionListener(0, this@ItemDetailActivity))
                    }

                    ((binding.toolbar as ToolbarMenuBinding).cartIcon as CartView).setOnClickListener(ClickHandler(5, this))

                    presenter.loadItems(singleItem, itemId)
                    return
                }
                // Reached when the app bar and the pager exist but the toolbar does not.
                missingId = R.id.toolbar
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
