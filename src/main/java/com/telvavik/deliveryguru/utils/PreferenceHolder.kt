/*
 * Subclasses share one private preferences file. preferences is open, so a subclass can return
 * another SharedPreferences.
 */
package com.telvavik.deliveryguru.utils

import android.content.Context
import android.content.SharedPreferences
import com.squareup.moshi.Moshi

/** Owner of the preference delegates: they read and write its "DeliveryGuru" preferences, JSON through json. */
abstract class PreferenceHolder(context: Context, @JvmField val json: Moshi) {
    open val preferences: SharedPreferences = context.getSharedPreferences("DeliveryGuru", Context.MODE_PRIVATE)
}
