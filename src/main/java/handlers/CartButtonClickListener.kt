/*
 * Stores the count it receives in the shared IntRef, so the caller can read it later, and shows
 * that count on the demo cart button.
 */
package handlers

import com.telvavik.deliveryguru.ui.demo.DemoActivity
import kotlin.jvm.internal.Ref

/** Kind 14: the demo screen's cart button keeps the count its taps ask for in counter and shows it. */
class CartButtonClickListener(private val activity: DemoActivity, private val kind: Int, private val counter: Ref.IntRef) :
    (Int) -> Unit {
    override fun invoke(count: Int) {
        counter.element = count
        activity.binding.cartButton.setCount(count)
    }
}
