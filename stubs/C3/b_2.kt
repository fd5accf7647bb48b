// Stand-in for material-dialogs 0.9's tint helper under the R8 name the input watcher uses: I tints an input field's
// background with one colour.
package C3

import android.content.res.ColorStateList
import android.widget.EditText
import androidx.core.view.ViewCompat

object b_2 {
    @JvmStatic
    fun I(editText: EditText, color: Int) = ViewCompat.setBackgroundTintList(editText, ColorStateList.valueOf(color))
}
