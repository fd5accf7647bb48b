package com.telvavik.deliveryguru.entity

/** A menu search query. */
class ItemSearchQuery(val query: String = "")
