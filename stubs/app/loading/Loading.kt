// Stand-ins for Glide's model-loader plumbing (ModelLoader, ModelLoaderFactory, MultiModelLoaderFactory, GlideUrl and
// the stream loader over it) under the names app.startup.CompositeFactory's loader factory uses; the app registers none.
package app.loading

interface DataLoader

fun interface DataLoaderFactory {
    fun build(registry: DataLoaderRegistry): DataLoader
}

/** Builds the loader registered for a model and data class. */
class DataLoaderRegistry(private val factories: Map<Pair<Class<*>, Class<*>>, DataLoaderFactory>) {

    fun build(model: Class<*>, data: Class<*>): DataLoader =
        (factories[model to data] ?: throw IllegalStateException("no loader for $model to $data")).build(this)
}

class RemoteUrl(val url: String)

/** Loads through [inner]; [kind] tells which model it wraps. */
class StreamLoader(val inner: DataLoader, val kind: Int) : DataLoader
