// Stand-in for androidx.collection's binary search over sorted keys under the R8 name the app's pager code uses:
// the index of key among the first size keys, or the insertion point as -(point) - 1.
package t

object d_2 {
    @JvmStatic
    fun b(keys: LongArray, size: Int, key: Long): Int = java.util.Arrays.binarySearch(keys, 0, size, key)
}
