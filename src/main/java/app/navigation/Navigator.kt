package app.navigation

import android.app.Activity
import app.store.Store

/** Navigation from an activity, with the texts it needs. */
class Navigator(@JvmField val activity: Activity, @JvmField val store: Store)
