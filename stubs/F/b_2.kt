// Stand-in for androidx ContextCompat under the R8 name the app's code uses: a = getColor.
package F

import android.content.Context
import androidx.core.content.ContextCompat

object b_2 {
    @JvmStatic
    fun a(context: Context, id: Int): Int = ContextCompat.getColor(context, id)
}
