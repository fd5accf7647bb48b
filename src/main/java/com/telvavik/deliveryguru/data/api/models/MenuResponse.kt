/*
 * Holds the synced menu as raw JSON items and tags; each list is empty when absent.
 */
package com.telvavik.deliveryguru.data.api.models

import app.events2.TagItem

/** A menu as the menu sync stores it: its items and tags. */
class MenuResponse(val menuItems: List<MenuItemJson> = emptyList(), val tags: List<TagItem> = emptyList())

/**
 * minCount and maxCount default to 1 and 99, the quantity range when the server gives none. The
 * nullable nutrition values keep a missing figure apart from a real zero.
 */
class MenuItemJson(
    val id: Long = 0,
    val tagIds: List<Long> = emptyList(),
    val price: Double = 0.0,
    val name: String = "",
    val description: String = "",
    val composition: String? = null,
    val calories: Double? = null,
    val weight: Double? = null,
    val proteins: Double? = null,
    val fats: Double? = null,
    val carbohydrates: Double? = null,
    val nutritionalValueType: String? = null,
    val image: MenuImageJson = MenuImageJson(),
    val modifierGroupIds: List<Long> = emptyList(),
    val hidden: Boolean = false,
    val minCount: Int = 1,
    val maxCount: Int = 99,
)

class MenuImageJson(val thumbUrl: String? = null, val mainUrl: String? = null)
