/*
 * A ring that animates itself. Each draw paints a full circle with a sweep gradient, turned 6
 * degrees further than the last frame, and schedules the next frame while the view is visible.
 * Changing a colour or the stroke width redraws it.
 */
package com.telvavik.deliveryguru.ui.widget.progressBar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View

/** A spinning ring whose colour fades from startColor to endColor (the address sheet's loading sign). */
class GradientProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var startColor = 0
        set(value) { field = value; invalidate() }
    var endColor = 0
        set(value) { field = value; invalidate() }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
    private val bounds = RectF()
    private var angle = 0f

    fun setStrokeWidth(width: Float) {
        paint.strokeWidth = width
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Insetting by half the stroke keeps the ring's outer edge inside the view's bounds.
        val inset = paint.strokeWidth / 2
        bounds.set(inset, inset, width - inset, height - inset)
        // The shader is rebuilt on every frame, so new sizes and colours take effect at once.
        // endColor sits at angle 0 and fades round to startColor.
        paint.shader = SweepGradient(bounds.centerX(), bounds.centerY(), intArrayOf(endColor, startColor), null)
        canvas.save()
        canvas.rotate(angle, bounds.centerX(), bounds.centerY())
        canvas.drawArc(bounds, 0f, 360f, false, paint)
        canvas.restore()
        if (visibility == VISIBLE) {
            // At 6 degrees a frame, 60 frames make one turn, and the modulo keeps angle within 0
            // to 360. Once the view is not visible, no frame is posted and the spin stops until it
            // is invalidated again.
            angle = (angle + 6f) % 360f
            postInvalidateOnAnimation()
        }
    }
}
