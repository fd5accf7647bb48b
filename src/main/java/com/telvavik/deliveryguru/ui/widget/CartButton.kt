package com.telvavik.deliveryguru.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The add-to-cart button with its counter, shown on menu rows and cart lines. */
class CartButton(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
