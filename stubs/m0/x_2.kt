// androidx Fragment.SavedState under the R8 name the app's product pager adapter uses.
package m0

typealias x_2 = androidx.fragment.app.Fragment.SavedState
