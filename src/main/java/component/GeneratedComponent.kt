package component

/** An object that hands out its generated component. */
typealias GeneratedComponent = dagger.hilt.internal.GeneratedComponentManager<Any>
