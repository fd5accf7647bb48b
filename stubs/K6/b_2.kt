// Stand-in for RxJava's CompositeException under the R8 name the app's code uses: the real class.
package K6

typealias b_2 = io.reactivex.rxjava3.exceptions.CompositeException
