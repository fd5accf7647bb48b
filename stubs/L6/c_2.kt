// Stand-in for RxJava's Consumer interface under the R8 name the app's code uses (its implementers take
// nullable values, which RxJava 3's own Consumer does not allow in Kotlin).
package L6

fun interface c_2<T> {
    fun accept(value: T)
}
