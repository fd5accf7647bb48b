package com.telvavik.deliveryguru.ui.cart.recommended

import androidx.recyclerview.widget.LinearLayoutManager

/** The recommended strip's layout: one horizontal row (orientation 0). */
class RecommendedLayoutManager(orientation: Int) :
    LinearLayoutManager(null, if (orientation == 0) HORIZONTAL else VERTICAL, false)
