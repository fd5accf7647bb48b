// Firebase messaging's SharedPreferencesQueue, a second name for the app's components.CheckoutSettings, whose kind 7
// does the queue's createQueue, peek and remove; app.actions.ActionRunnable's kind 27 saves it. Its fields are in
// app/actions/QueueFields.kt.
package prefs

typealias SharedPreferencesQueue = components.CheckoutSettings
