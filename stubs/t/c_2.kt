// androidx.collection.ArraySet under the R8 name the app's pager code uses.
package t

typealias c_2<E> = androidx.collection.ArraySet<E>
