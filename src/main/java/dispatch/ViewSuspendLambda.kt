/*
 * Another name for DispatchViewAction; both names denote one class.
 */
package dispatch

typealias ViewSuspendLambda = DispatchViewAction
