package bindings

/** A view binding (its root view) under the name the small layouts' bindings use. */
typealias ViewRootBinding = core.RootBinding
