// Stand-in for material-dialogs 0.9's MaterialDialog under the R8 name the input watcher (FormTextWatcher kind 3)
// uses: the input dialog's parts it reads, as real views: c = the dialog's builder (m = its widget colour),
// i = the input field, j = the input's min/max counter (if any), k = the positive button.
package T0

import android.view.View
import android.widget.EditText

class g_2(@JvmField val c: Builder, @JvmField val i: EditText, @JvmField val j: View?, @JvmField val k: View) {
    class Builder(@JvmField val m: Int)
}
