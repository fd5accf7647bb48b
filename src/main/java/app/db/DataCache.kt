/*
 * Holds one value in a volatile field, so readers see the latest set.
 */
package app.db

/** A value kept in memory until it is replaced. */
class DataCache {
    @Volatile
    private var data: Any? = null

    fun getDataSync(): Any? = data

    fun setData(value: Any?) {
        data = value
    }
}
