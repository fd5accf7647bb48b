// Stand-in for Dagger's Preconditions.checkNotNull under the R8 name the app's component uses.
// lines: R8 merged core-ktx's bundleOf into the same class: d = bundleOf.
package P3

object n0_2 {
    @JvmStatic
    fun <T> g(value: T?): T = checkNotNull(value) { "Cannot return null from a non-@Nullable @Provides method" }

    // lines:
    @JvmStatic
    fun d(vararg pairs: Pair<String, Any?>): android.os.Bundle = androidx.core.os.bundleOf(*pairs)
}
