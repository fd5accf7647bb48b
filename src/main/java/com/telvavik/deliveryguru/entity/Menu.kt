package com.telvavik.deliveryguru.entity

import com.telvavik.deliveryguru.data.api.models.MenuGroup

/** The region's menu (GET menu): its groups; [stopListIds] are the items not available now. */
class Menu(val regionId: Long = 0, val groups: List<MenuGroup> = emptyList(), val stopListIds: List<Long> = emptyList()) {
    fun visibleGroups(): List<MenuGroup> = groups.filter { it.isTopLevelGroup }

    // The items of GET menu (each one's groupId is a group of [groups])
    var items: List<app.menu.MenuItem> = emptyList()
}
