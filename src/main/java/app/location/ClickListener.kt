/*
 * A CharacterStyle span that draws its characters white on an accent-coloured background.
 */
package app.location

import android.content.Context
import android.graphics.Color
import android.text.TextPaint
import android.text.style.CharacterStyle
import androidx.core.content.ContextCompat
import com.telvavik.deliveryguru.R

/** The pickup badge in a restaurant row's name: the label in white on the accent colour. */
class ClickListener(context: Context) : CharacterStyle() {
    /**
     * The colour is resolved once, at construction, so the span keeps that value for its whole
     * life.
     */
    private val background = ContextCompat.getColor(context, R.color.accent)

    override fun updateDrawState(paint: TextPaint) {
        paint.bgColor = background
        paint.color = Color.WHITE
    }
}
