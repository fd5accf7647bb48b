package com.telvavik.deliveryguru.entity

/** The menu cache's content: the modifiers with their prices. */
data class MenuStorageModel(val modifiers: List<ModifierModel> = emptyList())

data class ModifierModel(val id: Long, val name: String, val price: Double)
