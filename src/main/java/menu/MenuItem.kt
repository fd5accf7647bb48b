package menu

/** An item of the menu. */
class MenuItem
