package h7

/** Kotlin collection helpers R8 placed in this class: S1 = sortedWith, A1 = firstOrNull. */
object j_2 {
    @JvmStatic
    fun <T> S1(items: Iterable<T>, comparator: Comparator<in T>): List<T> = items.sortedWith(comparator)

    @JvmStatic
    fun <T> A1(items: List<T>): T? = items.firstOrNull()
}
