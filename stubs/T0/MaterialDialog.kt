// Stand-in for material-dialogs 0.9's MaterialDialog (the build has material-dialogs 3, whose dialog differs): the
// input dialog's parts that the input watcher (app.checkout.FormTextWatcher kind 3) reads, as real views: its builder
// (with the widget colour), the input field, the input's min/max counter (if any) and the positive button.
package T0

import android.view.View
import android.widget.EditText

class MaterialDialog(@JvmField val builder: Builder, @JvmField val input: EditText, @JvmField val inputMinMax: View?, @JvmField val positiveButton: View) {
    class Builder(@JvmField val widgetColor: Int)
}
