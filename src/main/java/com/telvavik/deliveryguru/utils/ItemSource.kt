package com.telvavik.deliveryguru.utils

/** Where a product was opened or added from, as analytics reports it ("WhereIs"). */
enum class ItemSource { MENU, CART }
