/*
 * Holds the demo layout's views so code can reach them without lookups. kind is kept only as a
 * value to read.
 */
package holders

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.LinearLayoutCompat
import com.telvavik.deliveryguru.ui.widget.CartButton
import com.telvavik.deliveryguru.ui.widget.PhoneInputView
import core.RootBinding

/** The views of the widget demo layout (activity_demo); kind tells the layout (7). */
class CartItemLayoutBinding(
    private val root: LinearLayoutCompat,
    val cartButton: CartButton,
    val button: AppCompatButton,
    val phoneInput: PhoneInputView,
    val kind: Int
) : RootBinding {
    /**
     * Returns the LinearLayoutCompat root the binding was built with.
     */
    override fun getRoot(): View = root
}
