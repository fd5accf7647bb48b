/*
 * Pairs a menu item with the place MenuRepository.uiItems gave it; item and subgroup are second
 * names that read the same fields.
 */
package app.menu

import com.telvavik.deliveryguru.data.api.models.MenuGroup

/** A menu row: the item with its top-level [group], the [subGroup] it sits in (if any) and the group's title. */
class UiMenuItem(
    @JvmField val menuItem: MenuItem,
    @JvmField val group: MenuGroup,
    @JvmField val subGroup: MenuGroup?,
    @JvmField val category: String
) {
    val item: MenuItem get() = menuItem

    val subgroup: MenuGroup? get() = subGroup
}
