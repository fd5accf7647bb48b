// androidx FragmentManager under the R8 name the app's product pager adapter uses, with the R8 member names that
// code calls, each handing on to the real member: O = isStateSaved, I = isDestroyed.
package m0

import androidx.fragment.app.FragmentManager

typealias P_2 = FragmentManager

fun P_2.O(): Boolean = isStateSaved

val P_2.I: Boolean
    get() = isDestroyed
