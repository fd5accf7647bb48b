/*
 * A DividerItemDecoration that takes its arguments in the reverse order. divider reads the current
 * drawable, and a null write is ignored, keeping the drawable already set.
 */
package decoration

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.DividerItemDecoration

/** A list divider in the given orientation (1 = vertical list); divider is the drawable drawn between rows. */
class ItemDecorationWrapper(orientation: Int, context: Context) : DividerItemDecoration(context, orientation) {
    var divider: Drawable?
        get() = drawable
        set(value) { if (value != null) setDrawable(value) }
}
