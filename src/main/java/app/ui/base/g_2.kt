package app.ui.base

/** Blocks (G0) and unblocks (u) the screen while work runs. */
interface g_2 {
    fun G0()
    fun u()
}
