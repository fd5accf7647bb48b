/*
 * A data class, so rows with equal fields compare equal. title, isSbp and selected are derived
 * from text and isDelete.
 */
package app.dispatch

/**
 * A row of the saved cards screen: a card ([isDelete] true) or an SBP binding, shown with [text] and removed
 * server-side by [paramsForRemoval].
 */
data class CardItem(val descriptor: String, val text: String, val paramsForRemoval: String, val isDelete: Boolean) {
    val title: String get() = text

    val isSbp: Boolean get() = !isDelete

    /** Cards and SBP bindings get different row icons. */
    val selected: Boolean get() = isDelete
}
