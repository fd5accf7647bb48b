// RxJava's consumer single observer under the name the main menu uses: the same stand-in as P6.d_2.
package observers

typealias ConsumerObserver<T> = P6.d_2<T>
