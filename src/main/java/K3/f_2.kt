package K3

/**
 * Fragment transaction callbacks of a pager, by kind. 23: the product pager's: b holds the registered callbacks
 * (the app registers none, so the lists gathered around a transaction stay empty); r runs a gathered list's hooks.
 */
class f_2(val kind: Int) {
    @JvmField
    var b: Any? = null

    companion object {
        @JvmStatic
        fun r(hooks: List<*>) {
            for (hook in hooks) (hook as? Runnable)?.run()
        }
    }
}
