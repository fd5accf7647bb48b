/*
 * Screens implement both calls; each block needs a later unblock.
 */
package app.ui.base

/** Blocks and unblocks the screen while work runs. */
interface ScreenBlocker {
    fun blockScreen()
    fun unblockScreen()
}
