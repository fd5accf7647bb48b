/*
 * A cart quantity control that shows a single add button while the count is zero and a minus /
 * count / plus row once setCount gives a positive count. Taps never change count themselves. onTap
 * hands each tap to whichever listener was set last. A ClickListener is told add or remove, and a
 * function is given the new count the tap asks for. The owner must answer with setCount to update
 * what is shown.
 */
package com.telvavik.deliveryguru.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The add-to-cart button with its counter, shown on menu rows and cart lines. */
class CartButton(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    // The add button, or minus / count / plus once the item is in the cart; taps go to the listener
    /** What the taps do: add (the add button or plus) and remove (minus). */
    interface ClickListener {
        fun onAddClick(button: CartButton)

        fun onRemoveClick(button: CartButton)
    }

    private val addButton = android.widget.TextView(context).apply {
        gravity = android.view.Gravity.CENTER
        text = "+"
        setOnClickListener { onTap(+1) }
    }

    private val minusButton = android.widget.TextView(context).apply {
        gravity = android.view.Gravity.CENTER
        text = "\u2212"
        setOnClickListener { onTap(-1) }
    }

    private val plusButton = android.widget.TextView(context).apply {
        gravity = android.view.Gravity.CENTER
        text = "+"
        setOnClickListener { onTap(+1) }
    }

    /** The count between minus and plus. */
    val counter = CounterView(context).apply { gravity = android.view.Gravity.CENTER }

    /**
     * counterView and buttonCounter both return this same counter instance under other names.
     */
    val counterView: CounterView get() = counter

    val buttonCounter: CounterView get() = counter

    private val counterLayout = android.widget.LinearLayout(context).apply {
        addView(minusButton)
        addView(counter)
        addView(plusButton)
    }

    /** The count the button shows. */
    var count = 0
        private set

    /**
     * Holds either a ClickListener or an (Int) -> Unit, and the two setClickListener overloads
     * replace each other; with null, taps do nothing.
     */
    private var listener: Any? = null

    init {
        addView(addButton, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(counterLayout, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
        // Starts on the add button, which matches count 0 before any setCount call.
        showAddButton(true, false)
    }

    /** A ClickListener, or a function given the count a tap asks for (count + 1 or count - 1). */
    fun setClickListener(listener: ClickListener?) {
        this.listener = listener
    }

    fun setClickListener(listener: ((Int) -> Unit)?) {
        this.listener = listener
    }

    @Suppress("UNCHECKED_CAST")
    private fun onTap(delta: Int) {
        // With a function listener, minus at count 0 asks for maxOf(0, -1) = 0, and plus at count
        // 2 asks for 3. The unchecked cast holds because a function only gets stored through the
        // (Int) -> Unit overload.
        when (val l = listener) {
            is ClickListener -> if (delta > 0) l.onAddClick(this) else l.onRemoveClick(this)
            is Function1<*, *> -> (l as (Int) -> Unit).invoke(maxOf(0, count + delta))
        }
    }

    /** The add button's text. */
    fun setText(text: String) {
        addButton.text = text
    }

    fun setMinusEnabled(enabled: Boolean) {
        minusButton.isEnabled = enabled
    }

    fun setPlusEnabled(enabled: Boolean) {
        plusButton.isEnabled = enabled
    }

    /** Shows the add button (show) or the counter. */
    fun showAddButton(show: Boolean, animate: Boolean) {
        addButton.visibility = if (show) VISIBLE else GONE
        counterLayout.visibility = if (show) GONE else VISIBLE
    }

    fun setEmptyState(empty: Boolean, animate: Boolean) = showAddButton(empty, animate)

    fun setState(empty: Boolean, animate: Boolean) = showAddButton(empty, animate)

    /** Shows count: the counter from 1 up, the add button at 0. */
    fun setCount(count: Int) {
        this.count = count
        counter.setValue(count.toString(), false)
        // Zero or a negative count shows the add button. The counter text is still written, so it
        // is up to date when the row shows again.
        showAddButton(count <= 0, false)
    }

    /**
     * Static forms for Java callers: CartButton.setCount(button, n) does the same as
     * button.setCount(n).
     */
    companion object {
        @JvmStatic
        fun setCount(button: CartButton, count: Int) = button.setCount(count)

        @JvmStatic
        fun updateCount(button: CartButton, count: Int) = button.setCount(count)
    }
}

