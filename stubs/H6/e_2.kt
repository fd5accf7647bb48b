// Stand-in for RxJava's Observable factory methods under the R8 name the app's code uses (i = just).
package H6

import T6.C_2

object e_2 {
    @JvmStatic
    fun i(value: Any): C_2 = C_2(value)
}
