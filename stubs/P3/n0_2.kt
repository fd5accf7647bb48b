// Stand-in for Dagger's Preconditions.checkNotNull under the R8 name the app's component uses.
package P3

object n0_2 {
    @JvmStatic
    fun <T> g(value: T?): T = checkNotNull(value) { "Cannot return null from a non-@Nullable @Provides method" }
}
