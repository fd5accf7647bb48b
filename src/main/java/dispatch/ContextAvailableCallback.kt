/*
 * The activity injector under the name ContextAvailableCallback; it is the same type.
 */
package dispatch

typealias ContextAvailableCallback = app.dispatch.ActivityInjector
