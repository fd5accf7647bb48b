// Stand-in for Firebase components' Provider: hands out a value on get().
package app.inject

fun interface ValueProvider {
    fun get(): Any?
}
