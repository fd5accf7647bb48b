/*
 * A single-method callback; each implementer decides what reloading means.
 */
package geo

/** Something that reloads what depends on the user's location (ActionRunnable 21 calls it when location is on). */
interface LocationRefresher {
    fun refresh()
}
