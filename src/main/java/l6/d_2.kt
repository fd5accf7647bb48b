package l6

/** Who waits for which activity result, by request code. */
class d_2 {
    @JvmField
    val a = HashMap<Int, c_2>()
}
