// Stand-in for RxJava's SingleObserveOn observer under the name the sign-in code step uses (the same as U6.g_2).
package operators

typealias ObserveOnObserver = U6.g_2
