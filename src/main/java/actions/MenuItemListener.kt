package actions

/** The menu rows' listener (kind 2): its [owner] is the list's fragment, which a row click opens the product from. */
class MenuItemListener(@JvmField val kind: Int, @JvmField val owner: Any)
