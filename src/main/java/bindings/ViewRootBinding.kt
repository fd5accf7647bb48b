package bindings

/** A view binding (its root view) under the name the merged bindings use. */
typealias ViewRootBinding = core.RootBinding
