/*
 * A menu row as MenuItemDao stores it, keyed there by id; price can change after the row is built.
 */
package app.db

/** A stored menu row (menu_item): the item's fields, search forms of its texts, its list position and stop-list flag. */
class MenuItemEntity(
    val id: Long,
    val tagIds: List<Long>,
    var price: Double,
    val name: String,
    val searchName: String,
    val description: String,
    val searchDescription: String,
    val composition: String?,
    val calories: Double?,
    val weight: Double?,
    val proteins: Double?,
    val fats: Double?,
    val carbohydrates: Double?,
    val nutritionalValueType: String?,
    val thumbUrl: String?,
    val mainUrl: String?,
    val position: Int,
    val modifierGroupIds: List<Long>,
    val hidden: Boolean,
    val minCount: Int,
    val maxCount: Int,
) {
    /**
     * Not a constructor parameter, so every new instance starts outside the stop list until this
     * is set.
     */
    var isInStopList: Boolean = false
}
