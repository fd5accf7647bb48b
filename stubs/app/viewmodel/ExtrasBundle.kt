// androidx Lifecycle's CreationExtras under the name app.startup.CompositeFactory uses.
package app.viewmodel

typealias ExtrasBundle = androidx.lifecycle.viewmodel.CreationExtras
