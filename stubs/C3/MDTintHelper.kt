// Stand-in for material-dialogs 0.9's tint helper (not in the build, which has material-dialogs 3): tints an input
// field's background with one colour.
package C3

import android.content.res.ColorStateList
import android.widget.EditText
import androidx.core.view.ViewCompat

object MDTintHelper {
    @JvmStatic
    fun setTint(editText: EditText, color: Int) = ViewCompat.setBackgroundTintList(editText, ColorStateList.valueOf(color))
}
