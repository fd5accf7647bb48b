package ui.menu

import com.telvavik.deliveryguru.data.api.models.MenuGroup

/** A top-level group of the categories tree with its child groups. */
class MenuGroupWithChildren(val group: MenuGroup, val children: List<MenuGroup>)
