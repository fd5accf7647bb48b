// androidx Lifecycle under the R8 name the app's product pager adapter uses, with the R8 member names that code
// calls, each handing on to the real member: a = addObserver, b = removeObserver.
package androidx.lifecycle

typealias p_2 = Lifecycle

fun p_2.a(observer: LifecycleObserver) = addObserver(observer)

fun p_2.b(observer: LifecycleObserver) = removeObserver(observer)
