// Stand-in for RecyclerView.ViewHolder under the R8 name the app's adapters use: the real holder, with the R8 member
// names they read handing on to the real ones (a_3 = itemView, e = getItemId).
package C0

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class z0_2(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val a_3: View
        get() = itemView

    val e: Long
        get() = itemId
}
