package inject

/** A holder of a generated component (Hilt's component manager), under the name the cart widget uses. */
typealias ComponentOwner = dagger.hilt.internal.GeneratedComponentManager<Any>
