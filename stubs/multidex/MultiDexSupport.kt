// Stand-in for androidx.multidex's checks under the name the app's start code uses. Every VM the app runs on
// (ART, minSdk 21, and the JVM under Robolectric) loads several dex files itself, so install has nothing to patch.
package multidex

import java.io.File

object MultiDexSupport {
    val isVmCapable: Boolean
        get() = System.getProperty("java.vm.version")?.substringBefore('.')?.toIntOrNull()?.let { it >= 2 } ?: false

    fun install(context: android.content.Context, sourceApk: File, dataDir: File) {}
}
