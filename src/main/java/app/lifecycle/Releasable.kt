/*
 * A single-method interface, so a lambda can serve as a registration's release.
 */
package app.lifecycle

/** A registration that ends with release(). */
fun interface Releasable {
    fun release()
}
