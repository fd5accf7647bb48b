package B5

import android.app.Activity

/** The activity's navigation: starts other screens from it. */
class CartItemClickListener(@JvmField val activity: Activity)
