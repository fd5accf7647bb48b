package com.telvavik.deliveryguru.entity

import com.telvavik.deliveryguru.data.api.models.Modifier
import com.telvavik.deliveryguru.data.api.models.ModifierSelectionType

/** A group of a product's modifiers: one choice (OR kinds) or several (AND kinds); the REQUIRED kinds need one. */
class ModifierGroup(
    val id: Long = 0,
    val name: String = "",
    val showImages: Boolean = false,
    val selectionType: ModifierSelectionType = ModifierSelectionType.AND,
    val modifiers: List<Modifier> = emptyList()
)
