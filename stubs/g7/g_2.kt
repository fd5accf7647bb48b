// kotlin.Pair under the R8 name the app's pager code uses.
package g7

typealias g_2<A, B> = Pair<A, B>
