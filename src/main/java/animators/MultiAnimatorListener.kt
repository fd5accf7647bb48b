/*
 * Ties a fake drag of the product screen's ViewPager2 to an animator: the drag begins when the
 * animation starts and ends when the animation ends.
 */
package animators

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import androidx.viewpager2.widget.ViewPager2
import com.telvavik.deliveryguru.ui.dish.ItemDetailActivity

/** kind 3: the product pager's nudge (target = ItemDetailActivity): a fake drag of its pager for the animation's length. */
class MultiAnimatorListener(private val kind: Int, private val target: Any) : AnimatorListenerAdapter() {
    /**
     * Looked up on each access, so the binding's current pager is used.
     */
    private val pager get() = (target as ItemDetailActivity).binding.viewPager as ViewPager2

    override fun onAnimationStart(animation: Animator) {
        pager.beginFakeDrag()
    }

    override fun onAnimationEnd(animation: Animator) {
        if (pager.isFakeDragging) pager.endFakeDrag()
    }
}
