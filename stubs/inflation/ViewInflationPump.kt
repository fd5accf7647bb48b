// Stand-in for ViewPump's entry point under the name the app's start code uses: setting the instance
// initialises the real ViewPump with the given interceptors.
package inflation

import io.github.inflationx.viewpump.Interceptor
import io.github.inflationx.viewpump.ViewPump

class ViewInflationPump(val interceptors: List<Interceptor>) {
    companion object {
        var instance: ViewInflationPump? = null
            set(value) {
                field = value
                val builder = ViewPump.builder()
                value?.interceptors?.forEach { builder.addInterceptor(it) }
                ViewPump.init(builder.build())
            }
    }
}
