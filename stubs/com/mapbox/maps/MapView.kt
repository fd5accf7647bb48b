// Stand-in for the Mapbox map view (the renderer cannot run here): a plain FrameLayout.
package com.mapbox.maps

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class MapView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
