// Stand-in for Mapbox's icon anchor values.
package com.mapbox.maps.extension.style.layers.properties.generated

enum class IconAnchor { CENTER, LEFT, RIGHT, TOP, BOTTOM, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT }
