/*
 * Holds one modifier row's view together with the user's current quantity for it; the click
 * listeners change that quantity and the screen reads it.
 */
package modifiers

import android.view.View
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.Modifier
import com.telvavik.deliveryguru.ui.widget.CartButton

/** One modifier's row on the modifiers screen: type 1 a check row, type 2 a counter row; quantity is the choice. */
class ModifierRow(val view: View, val type: Int, val modifier: Modifier, val groupId: Long) {
    /**
     * Starts unchosen; check rows only ever set it to 0 or 1.
     */
    var quantity = 0

    /** The counter of a type 2 row. */
    fun cartButton(): CartButton = view.findViewById(R.id.cartButton)
}
