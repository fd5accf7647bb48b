// RxJava's observe-on single observer under the name the main menu uses: the same stand-in as U6.g_2.
package operators

typealias SchedulingObserver = U6.g_2
