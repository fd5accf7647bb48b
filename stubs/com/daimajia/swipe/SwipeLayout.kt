// Stand-in for AndroidSwipeLayout's SwipeLayout (com.daimajia.swipe, not on Maven Central): a plain FrameLayout holding
// the row and its swipe-revealed actions.
package com.daimajia.swipe

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class SwipeLayout(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
