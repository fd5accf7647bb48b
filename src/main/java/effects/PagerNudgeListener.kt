/*
 * Drives a fake drag from a ValueAnimator; frames that arrive while the pager is not fake dragging
 * are skipped.
 */
package effects

import android.animation.ValueAnimator
import androidx.viewpager2.widget.ViewPager2
import com.telvavik.deliveryguru.ui.dish.ItemDetailActivity

/**
 * The product pager's nudge: the animated value (0 to 10) is how far, in percent of the pager's [width], the pager is
 * dragged towards the next page while a fake drag runs; ending the drag lets it settle back.
 */
class PagerNudgeListener(private val activity: ItemDetailActivity, private val width: Int) : ValueAnimator.AnimatorUpdateListener {
    private var dragged = 0f

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val pager = activity.binding.viewPager as ViewPager2
        if (!pager.isFakeDragging) return
        // With width 1000, a value of 4 gives 40 px and a value of 10 gives 100 px.
        val offset = (animation.animatedValue as Float) / 100f * width
        // fakeDragBy is relative, so only the change since the last frame is applied: 40, then 60.
        pager.fakeDragBy(-(offset - dragged))
        dragged = offset
    }
}
