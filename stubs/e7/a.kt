// javax.inject.Provider under the R8 name the app's component uses.
package e7

typealias a<T> = javax.inject.Provider<T>
