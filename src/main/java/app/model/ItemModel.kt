package app.model

/** The menu item a product card shows. */
class ItemModel
