// Stand-in for the R8-merged helper under this name whose t(x) the app calls on a callback it found in a list it
// never fills (the next statement throws): it takes the value and does nothing with it.
package com.mapbox.maps.extension.style.utils

object a {
    @JvmStatic
    fun t(value: Any?) {
    }
}
