/*
 * Shifts a 1-based drawer position down by one, e.g. 8 gives 7.
 */
package v

/** The drawer rows' positions (NavigationView: menu 1 ... profile 8) as the 0-based cases of NavigationClickListener. */
object DrawerRows {
    @JvmStatic
    fun indexOf(position: Int): Int = position - 1
}
