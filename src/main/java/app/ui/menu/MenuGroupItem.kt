package app.ui.menu

import com.telvavik.deliveryguru.data.api.models.MenuGroup

/** A top-level menu group with its visible subgroups. */
class MenuGroupItem(val group: MenuGroup, val subgroups: List<MenuGroup>)
