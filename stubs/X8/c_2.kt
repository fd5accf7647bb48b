// Stand-in for KeyboardVisibilityEventListener (net.yslibrary keyboardvisibilityevent) under the R8 name the app's
// code uses: b = onVisibilityChanged(isOpen).
package X8

fun interface c_2 {
    fun b(isOpen: Boolean)
}
