// The R8 member names the app's product pager adapter calls on its activity (h.h_2), each handing on to the real
// member: S1 = getSupportFragmentManager, a_3 = getLifecycle.
package h

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle

fun h_2.S1(): FragmentManager = supportFragmentManager

val h_2.a_3: Lifecycle
    get() = lifecycle
