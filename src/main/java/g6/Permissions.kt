package g6

/** Told when a permission was refused. */
fun interface i {
    fun e1()
}

/** Asked for a permission: h() runs once it is granted; e hears of a refusal. */
class h_2(@JvmField val e: i, private val onGranted: () -> Unit) {
    fun h() = onGranted()
}

/** A permission request waiting for its answer. */
class j_2(@JvmField val a: h_2)
