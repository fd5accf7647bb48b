// Firebase messaging's SharedPreferencesQueue, which R8 merged into the app's components.CheckoutSettings (kind 7: its
// createQueue, peek and remove); app.actions.ActionRunnable's kind 27 saves it. Its fields are in app/actions/QueueFields.kt.
package prefs

typealias SharedPreferencesQueue = components.CheckoutSettings
