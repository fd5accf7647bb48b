/*
 * Builds the navigation list at inflate time from the menu configured in AppSettings. Each
 * configured item type is looked up in a fixed table of icon, title and position, and a row is
 * inflated for each match. Rows follow the order of the configured list, not the table. A tap on a
 * row hands that entry's position number to listener. Whether icons show and whether titles are in
 * capitals follow two boolean resources read for each row.
 */
package com.telvavik.deliveryguru.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Dimensions
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.utils.AppSettings
import widgets.NavigationItem
import widgets.NavigationListener
import androidx.viewbinding.ViewBindings

class NavigationView(context: Context, attrs: AttributeSet)
    : LinearLayout(context, attrs) {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Read when a row is tapped, not when rows are built, so it may be set after inflation; while
     * it is null, taps do nothing.
     */
    var listener: NavigationListener? = null

    /**
     * Runs once the XML children exist, which is what lets findViewById find R.id.navigation
     * below.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        // Keys are lower case to match the lowercased types below. The positions are what the
        // listener receives: a "news" row reports 6 and an "app_info" row reports 5, whatever
        // order the table lists them in. The restaurants title switches to the singular string
        // when AppSettings.singleRestaurant is set.
        val navigationItems = mutableMapOf<String, NavigationItem>(
            "menu" to NavigationItem(R.drawable.navigation_icon_menu, R.string.navigation_item_menu, 1),
            "orders" to NavigationItem(R.drawable.navigation_icon_orders, R.string.navigation_item_orders, 2),
            "restaurants" to NavigationItem(R.drawable.navigation_icon_restaurants, if (AppSettings.singleRestaurant) R.string.navigation_item_restaurant else R.string.navigation_item_restaurants, 3),
            "delivery_rules" to NavigationItem(R.drawable.navigation_icon_delivery_rules, R.string.navigation_item_delivery_rules, 4),
            "news" to NavigationItem(R.drawable.navigation_icon_news, R.string.navigation_item_news, 6),
            "app_info" to NavigationItem(R.drawable.navigation_icon_app_info, R.string.navigation_item_app_info, 5),
            "promoactions" to NavigationItem(R.drawable.hightlightedbtns, R.string.navigation_item_hightlightedbtns, 7),
            "profile" to NavigationItem(R.drawable.navigation_icon_profile, R.string.navigation_item_profile, 8)
        )

        // A null menu or items list yields no rows, a type missing from the table is skipped, and
        // a type listed twice gets two rows.
        val items = AppSettings.navigationMenu?.items?.map { it.type.lowercase() } ?: emptyList()
        items.forEach { item ->
            val navigationItem = navigationItems[item]
            if (navigationItem != null) {
                val container = findViewById<ViewGroup>(R.id.navigation)
                // Inflating with attachToRoot false returns the item's own root rather than the
                // container, which the ConstraintLayout cast relies on; addView then attaches it.
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.layout_navigation_item, container, false)
                container.addView(view)

                // Bind the item's views; a missing one is reported by its resource name
                val icon = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.icon)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.icon))
                val root = view as ConstraintLayout
                val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.title))
                icon.setImageResource(navigationItem.icon)
                title.setText(navigationItem.title)

                // Hiding the icon with GONE also removes its space, so the title gets a start
                // margin of Dimensions.dpToPx(16) in its place.
                if (!resources.getBoolean(R.bool.uikit_show_navigation_item_icons)) {
                    icon.visibility = View.GONE
                    val lp = title.layoutParams as ViewGroup.MarginLayoutParams
                    lp.marginStart = Dimensions.dpToPx(16)
                    title.layoutParams = lp
                }

                title.isAllCaps = resources.getBoolean(R.bool.uikit_title_all_caps)

                // Copied into a local so each row's click lambda keeps its own number.
                val position = navigationItem.position
                root.setOnClickListener { listener?.onNavigationItemSelected(position) }
            }
        }
    }

}
