// Stand-in for Dagger's DoubleCheck.provider under the R8 name the app's component uses: the provider's value is
// created once, on first use.
package D6

import javax.inject.Provider

object a {
    @JvmStatic
    fun <T> a(provider: Provider<T>): Provider<T> {
        val value by lazy { provider.get() }
        return Provider { value }
    }
}
