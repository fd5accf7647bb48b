/*
 * A text view for the cart total. setValue always replaces the text at once and, when asked to
 * animate, fades the text from transparent to opaque, but only once a positive duration has been
 * set.
 */
package counter

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The cart total's text (its character list is the one the price uses); a change with animation fades the new
 * value in over the animation duration.
 */
class CartCounter(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    private var characters: CharArray? = null

    private var duration = 0L

    fun setCharacterList(characters: CharArray) {
        this.characters = characters
    }

    fun setAnimationDuration(duration: Int) {
        this.duration = duration.toLong()
    }

    fun setValue(value: String, animate: Boolean) {
        text = value
        // With no duration set (0), a change is never animated, even when animate is true.
        if (animate && duration > 0) {
            alpha = 0f
            animate().alpha(1f).setDuration(duration).start()
        }
    }
}
