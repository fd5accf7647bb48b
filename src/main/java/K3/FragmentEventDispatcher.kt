/*
 * Holds a kind and an untyped callbacks slot for a pager's fragment transactions;
 * dispatchPostEvents runs the Runnable hooks of a list in order, skipping other elements and nulls
 * without failing.
 */
package K3

/**
 * Fragment transaction callbacks of a pager, by kind. 23: the product pager's: callbacks holds the registered
 * callbacks (the app registers none, so the lists gathered around a transaction stay empty); dispatchPostEvents runs
 * a gathered list's hooks.
 */
class FragmentEventDispatcher(val kind: Int) {
    @JvmField
    var callbacks: Any? = null

    companion object {
        @JvmStatic
        fun dispatchPostEvents(hooks: List<*>) {
            for (hook in hooks) (hook as? Runnable)?.run()
        }
    }
}
