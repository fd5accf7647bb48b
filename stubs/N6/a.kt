// Stand-in for RxJava's internal Functions/ObjectHelper statics, merged under the R8 name the app's code uses:
// a = Functions.identity(), c = ObjectHelper.verifyPositive.
package N6

import io.reactivex.rxjava3.internal.functions.ObjectHelper

object a {
    @JvmField
    val a: L6.e_2<Any?, Any?> = L6.e_2 { it }

    @JvmStatic
    fun c(value: Int, name: String): Int = ObjectHelper.verifyPositive(value, name)
}
