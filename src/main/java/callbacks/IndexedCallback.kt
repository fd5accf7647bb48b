/*
 * Gives DispatchCallback a second name in this package.
 */
package callbacks

typealias IndexedCallback = app.location.DispatchCallback
