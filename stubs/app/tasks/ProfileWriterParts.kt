// Stand-ins for the androidx.profileinstaller (DeviceProfileWriter) parts that app.tasks.BannerDialog's second
// constructor, openAsset and postResult use: the diagnostics callback, the profile format versions, and the result
// hand-off.
// Nothing in the app creates a BannerDialog that way.
package app.tasks

import java.io.Serializable

/** The profile writer's diagnostics callback. */
interface ErrorListener {
    fun onCompressedAsset()

    fun onResult(code: Int, data: Serializable?)
}

/** Profile file format versions by SDK level (profileinstaller's ProfileVersion). */
object ItemDetailBinding {
    @JvmField val versionN = byteArrayOf('0'.code.toByte(), '0'.code.toByte(), '1'.code.toByte(), 0)
    @JvmField val versionO = byteArrayOf('0'.code.toByte(), '0'.code.toByte(), '5'.code.toByte(), 0)
    @JvmField val versionOMr1 = byteArrayOf('0'.code.toByte(), '0'.code.toByte(), '9'.code.toByte(), 0)
    @JvmField val versionP = byteArrayOf('0'.code.toByte(), '1'.code.toByte(), '0'.code.toByte(), 0)
    @JvmField val versionS = byteArrayOf('0'.code.toByte(), '1'.code.toByte(), '5'.code.toByte(), 0)
}

/** Hands a writer result to the diagnostics callback (kept in the dialog's title field) on the writer's executor. */
class ResultDispatch(private val code: Int, private val owner: BannerDialog, private val data: Serializable?, private val kind: Int) : Runnable {
    override fun run() {
        (owner.title as ErrorListener).onResult(code, data)
    }
}
