// Stand-in for RxJava's Function interface under the R8 name the app's code uses (its implementers take and
// return nullable values, which RxJava 3's own Function does not allow in Kotlin).
package L6

fun interface e_2<T, R> {
    fun apply(value: T): R
}
