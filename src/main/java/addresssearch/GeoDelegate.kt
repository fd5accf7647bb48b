package addresssearch

import android.app.Activity

/** The address search list's row owner: the search screen a picked address is returned from. */
class GeoDelegate(@JvmField val activity: Activity)
