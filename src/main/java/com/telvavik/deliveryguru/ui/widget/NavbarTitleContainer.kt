package com.telvavik.deliveryguru.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The toolbar's title area (title and arrow). */
class NavbarTitleContainer(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs)
