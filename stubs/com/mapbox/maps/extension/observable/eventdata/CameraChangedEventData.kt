// Stand-in for Mapbox's camera-changed event data (when the camera changed).
package com.mapbox.maps.extension.observable.eventdata

class CameraChangedEventData(val begin: Long, val end: Long?)
