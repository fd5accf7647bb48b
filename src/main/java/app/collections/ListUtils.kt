/*
 * Gives Java callers the first element of a list, or null when it is empty.
 */
package app.collections

object ListUtils {
    @JvmStatic
    fun <T> firstOrNull(list: List<T>): T? = list.firstOrNull()
}
