/*
 * A chip whose padding, background colour and text colour are recomputed by updateStyle from its
 * enabled and selected state. The colour setters only store values, which take effect at the next
 * state change or updateStyle call, and every colour starts at 0.
 */
package widgets

import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView

/**
 * A tag chip: its [label] shows the text; the colours follow the state (selected, disabled or plain). A change of
 * the selection by the user (setSelected) goes to the change listener; [checked] sets it without telling it.
 */
class TagView(context: Context) : FrameLayout(context) {
    var paddingSize = 0

    var label: TextView? = null

    private var backgroundColor = 0
    private var selectedBackgroundColor = 0
    private var disabledBackgroundColor = 0
    private var textColor = 0
    private var selectedTextColor = 0
    private var disabledTextColor = 0
    private var changeListener: ((TagView, Boolean) -> Unit)? = null

    var checked: Boolean
        get() = isSelected
        set(value) {
            // Calls the base setter directly, so the change listener is not told.
            super.setSelected(value)
            updateStyle()
        }

    /**
     * Only stores the colour; updateStyle paints it through the base setter.
     */
    override fun setBackgroundColor(color: Int) {
        backgroundColor = color
    }

    fun setSelectedBackgroundColor(color: Int) {
        selectedBackgroundColor = color
    }

    fun setDisabledBackgroundColor(color: Int) {
        disabledBackgroundColor = color
    }

    fun setTextColor(color: Int) {
        textColor = color
    }

    fun setSelectedTextColor(color: Int) {
        selectedTextColor = color
    }

    fun setDisabledTextColor(color: Int) {
        disabledTextColor = color
    }

    fun setText(text: String) {
        label?.text = text
    }

    fun setChangeListener(listener: (TagView, Boolean) -> Unit) {
        changeListener = listener
    }

    override fun setSelected(selected: Boolean) {
        // Read before the base call, so the listener fires only when the selection really changes.
        val changed = selected != isSelected
        super.setSelected(selected)
        updateStyle()
        if (changed) changeListener?.invoke(this, selected)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        updateStyle()
    }

    fun updateStyle() {
        // Vertical padding is half the horizontal padding, e.g. 24 gives 24, 12, 24, 12.
        setPadding(paddingSize, paddingSize / 2, paddingSize, paddingSize / 2)
        // Disabled takes priority over selected, and selected over plain.
        super.setBackgroundColor(if (!isEnabled) disabledBackgroundColor else if (isSelected) selectedBackgroundColor else backgroundColor)
        label?.setTextColor(if (!isEnabled) disabledTextColor else if (isSelected) selectedTextColor else textColor)
    }
}
