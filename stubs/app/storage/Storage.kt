// Stand-ins for a library's storage manager and its default name, under the names app.startup.CompositeFactory's
// second constructor takes; nothing in the app calls that constructor.
package app.storage

interface StorageHost

object StorageNames {
    const val defaultName = "default"
}
