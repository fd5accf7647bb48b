// The topic queue's fields as app.actions.ActionRunnable's kind 27 names them, on components.CheckoutSettings' kind 7
// slots (see prefs/SharedPreferencesQueue.kt): items = extra, preferences = primary, key = method, separator = value.
package app.actions

import prefs.SharedPreferencesQueue

val SharedPreferencesQueue.items: Any? get() = extra

val SharedPreferencesQueue.preferences: Any? get() = primary

val SharedPreferencesQueue.key: Any? get() = method

val SharedPreferencesQueue.separator: Any? get() = value
