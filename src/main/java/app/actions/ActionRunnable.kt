package app.actions

import android.animation.ValueAnimator
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.widget.NestedScrollView
import androidx.viewpager2.widget.ViewPager2
import com.telvavik.deliveryguru.ui.cart.CartActivity
import com.telvavik.deliveryguru.ui.dish.ItemDetailActivity
import com.telvavik.deliveryguru.ui.order.OrderActivity
import com.telvavik.deliveryguru.ui.widget.cartview.CartView
import com.telvavik.deliveryguru.ui.widget.styles.StyledTextView
import com.telvavik.deliveryguru.utils.LocationUtils
import com.telvavik.deliveryguru.utils.TipView
import anim.AnimationListenerAdapter
import animators.MultiAnimatorListener
import cartanim.CartViewCallback
import effects.PagerNudgeListener
import geo.LocationRefresher
import databinding.cancelButton

/**
 * Runnable whose work is chosen by [kind]; [target] is the object it acts on.
 */
class ActionRunnable(val kind: Int, val target: Any) : Runnable {

    /**
     * Each branch casts target to its own type, so a kind paired with the wrong target throws
     * ClassCastException.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val activity = target as CartActivity
                (activity.binding.scrollView as NestedScrollView).fullScroll(130)
            }
            3 -> {
                val view = target as View
                (view.context.getSystemService("input_method") as InputMethodManager).showSoftInput(view, 0)
            }
            4 -> {
                val activity = target as ItemDetailActivity
                val width = (activity.binding.viewPager as ViewPager2).width
                // Animates from 0 to 10 over 800 ms. The update listener also receives the pager
                // width measured now.
                val animator = ValueAnimator.ofFloat(0.0f, 10.0f)
                animator.addUpdateListener(PagerNudgeListener(activity, width))
                animator.addListener(MultiAnimatorListener(3, activity))
                animator.duration = 800L
                animator.start()
            }
            19 -> (target as TipView).update()
            20 -> {
                val activity = target as OrderActivity
                val cancelButton: View = activity.binding.cancelButton as StyledTextView
                cancelButton.visibility = View.GONE
            }
            21 -> {
                val refresher = target as LocationRefresher
                if (LocationUtils.isEnabled()) {
                    refresher.refresh()
                }
            }
            else -> {
                // Every kind not matched above, including negative values, ends up here, so target
                // must be a CartView.
                val cartView = target as CartView
                val view = cartView.container
                val animation = cartView.slideOutAnimation
                view.startAnimation(animation)
                animation.setAnimationListener(AnimationListenerAdapter(CartViewCallback(cartView, 1)))
            }
        }
    }
}
