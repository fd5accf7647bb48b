// Stand-in for RxJava's Action interface under the R8 name the app's code uses.
package L6

fun interface a {
    fun run()
}
