/*
 * Stacks a title, an optional description and an optional price view top to bottom at full width,
 * within the height the parent offers. onMeasure sizes the price first, then the title, and gives
 * the description whatever height remains, lowering its line count until it fits. onLayout then
 * places the children in that same order from their measured heights and top margins.
 */
package com.telvavik.deliveryguru.ui.menu

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.telvavik.deliveryguru.R

class MenuDescriptionContainer @JvmOverloads constructor(
		context: Context, attrs: AttributeSet
) : FrameLayout(context, attrs, 0, 0) {

	private lateinit var title: TextView
	private lateinit var description: TextView
	private var priceView: TextView? = null

	private val maxDescriptionLines: Int = resources.getInteger(R.integer.max_description_lines)

	override fun onFinishInflate() {
		super.onFinishInflate()
		title = findViewById(R.id.titleView)
		description = findViewById(R.id.description)
		priceView = findViewById(R.id.price_text_view)
	}

	override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
		super.onLayout(changed, left, top, right, bottom)
		val width: Int = right - left

		title.layout(0, 0, width, title.measuredHeight)
		var offset: Int = title.measuredHeight

		if (description.visibility == View.VISIBLE) {
			val topMargin: Int = (description.layoutParams as? MarginLayoutParams)?.topMargin ?: 0
			offset += topMargin
			description.layout(0, offset, width, offset + description.measuredHeight)
			offset += description.measuredHeight
		} else {
			// A hidden description gets an empty rect and adds no offset, so the price sits right
			// under the title.
			description.layout(0, 0, 0, 0)
		}

		priceView?.let { view ->
			val topMargin: Int = (view.layoutParams as? MarginLayoutParams)?.topMargin ?: 0
			offset += topMargin
			view.layout(0, offset, width, offset + view.measuredHeight)
		}
	}

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec)

		val lastWidth: Int = MeasureSpec.getSize(widthMeasureSpec)
		val lastHeight: Int = MeasureSpec.getSize(heightMeasureSpec)

		// Height left after the price and its top margin, e.g. 200 - 40 - 8 = 152; without a price
		// view the full height is used.
		val calculatedLastHeight: Int = priceView?.let { view ->
			view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(lastHeight, MeasureSpec.AT_MOST))
			lastHeight - view.measuredHeight - ((view.layoutParams as? MarginLayoutParams)?.topMargin ?: 0)
		} ?: lastHeight

		title.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(calculatedLastHeight, MeasureSpec.AT_MOST))

		val descriptionMaxHeight: Int = calculatedLastHeight - title.measuredHeight - ((description.layoutParams as? MarginLayoutParams)?.topMargin ?: 0)

		// Title lines use up the shared budget: with a budget of 5 and a two-line title, the
		// description first tries 3 lines, then 2.
		var linesToShow: Int = maxDescriptionLines - title.lineCount
		description.visibility = View.VISIBLE
		while (linesToShow > 1) {
			description.maxLines = linesToShow
			description.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))

			if (description.measuredHeight <= descriptionMaxHeight) {
				break
			} else {
				--linesToShow
			}
		}
		// The description is never shown with a single line; it is hidden when 2 lines still
		// overflow or when the budget starts at 1 or less.
		if (linesToShow <= 1) {
			description.visibility = View.GONE
		}

		setMeasuredDimension(lastWidth, lastHeight)
	}
}
