// androidx Fragment under the R8 name the app's product pager adapter uses, with the R8 member names that code
// calls, each handing on to the real member: G = getView, Q1 = isAdded, D = menu visibility,
// s = the fragment manager it is in (null while in none), q2 = setArguments.
package m0

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

typealias y_2 = Fragment

val y_2.G: View?
    get() = view

fun y_2.Q1(): Boolean = isAdded

var y_2.D: Boolean
    get() = isMenuVisible
    set(value) = setMenuVisibility(value)

val y_2.s: FragmentManager?
    get() = try {
        parentFragmentManager
    } catch (e: IllegalStateException) {
        null
    }

fun y_2.q2(arguments: Bundle?) {
    this.arguments = arguments
}
