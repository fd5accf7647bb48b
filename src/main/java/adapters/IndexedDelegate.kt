/*
 * Gives MultiTypeDelegate a second name in this package; both names denote the same type.
 */
package adapters

typealias IndexedDelegate = app.delivery.ui.MultiTypeDelegate
