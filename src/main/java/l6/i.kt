package l6

/** The activity's pending permission requests, by request code. */
class i {
    @JvmField
    val handlers = HashMap<Int, g6.j_2>()
}
