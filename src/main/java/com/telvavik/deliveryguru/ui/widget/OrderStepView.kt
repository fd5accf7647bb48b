/*
 * Shows a four-stage order progress strip: four step icons, each paired with a text, plus captions
 * for the first three stages. The constructor inflates the layout, checks every required child,
 * packs them into a binding and tints all icons in the disabled colour. setStepProgress then marks
 * the stages up to a given index as reached and can switch the last stage to its completed look.
 * The two lazy arrays pair icons and texts by index and can only be read after init has assigned
 * the binding.
 */
package com.telvavik.deliveryguru.ui.widget

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import bindings.AddressBottomSheetBinding
import com.telvavik.deliveryguru.R
import compat.ColorHelper
import androidx.viewbinding.ViewBindings
import androidx.core.widget.TextViewCompat

class OrderStepView(context: Context, attrs: AttributeSet)
    : LinearLayout(context, attrs) {
    /**
     * Assigned once in init, before either lazy array below is first read.
     */
    private lateinit var binding: AddressBottomSheetBinding

    private val stepArray by lazy {
        arrayOf(
            binding.step1Icon,
            binding.step2Icon,
            binding.step3Icon,
            binding.deliveryIcon
        )
    }

    /**
     * setStepProgress restyles stepTexts[i] together with stepArray[i], so this order is
     * step1Text, step2Text, step3Text, deliveryText.
     */
    private val stepTexts by lazy {
        arrayOf(
            binding.step1Text,
            binding.step2Text,
            binding.step3Text,
            binding.deliveryText
        )
    }

    init {
        val root = View.inflate(context, R.layout.layout_order_step, this)

        // Bind the layout's views; a missing one is reported by its resource name
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val deliveryText = ViewBindings.findChildViewById<TextView>(root, R.id.deliveryText) ?: missingView(R.id.deliveryText)
        // Only the presence of the layout container is checked; the reference is not kept.
        ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.orderStepLayout) ?: missingView(R.id.orderStepLayout)
        val step1 = ViewBindings.findChildViewById<ImageView>(root, R.id.step1) ?: missingView(R.id.step1)
        val step1Text = ViewBindings.findChildViewById<TextView>(root, R.id.step1Text) ?: missingView(R.id.step1Text)
        val step2 = ViewBindings.findChildViewById<ImageView>(root, R.id.step2) ?: missingView(R.id.step2)
        val step2Text = ViewBindings.findChildViewById<TextView>(root, R.id.step2Text) ?: missingView(R.id.step2Text)
        val step3 = ViewBindings.findChildViewById<ImageView>(root, R.id.step3) ?: missingView(R.id.step3)
        val step3Check = ViewBindings.findChildViewById<ImageView>(root, R.id.step3Check) ?: missingView(R.id.step3Check)
        val step3Text = ViewBindings.findChildViewById<TextView>(root, R.id.step3Text) ?: missingView(R.id.step3Text)
        val title1 = ViewBindings.findChildViewById<TextView>(root, R.id.title1) ?: missingView(R.id.title1)
        val title2 = ViewBindings.findChildViewById<TextView>(root, R.id.title2) ?: missingView(R.id.title2)
        val title3 = ViewBindings.findChildViewById<TextView>(root, R.id.title3) ?: missingView(R.id.title3)
        binding = AddressBottomSheetBinding(
            root, deliveryText, step1, step1Text, step2, step2Text, step3,
            step3Check, step3Text, title1, title2, title3, 6
        )

        // First use of stepArray, so the lazy array is built here from the binding just assigned.
        // Each icon gets the not-reached background, and SRC_IN paints its opaque pixels in the
        // disabled colour.
        stepArray.forEach {
            it.setBackgroundResource(R.drawable.status_step_background)
            it.setColorFilter(ColorHelper.getColor(it.context, R.color.uikit_text_primary_disabled), PorterDuff.Mode.SRC_IN)
        }
    }

    /**
     * Only adds the reached styling and never clears it, so a later call with a smaller step
     * leaves the earlier marks in place. With step 2 the loop restyles indices 0 to 2, and the
     * branches below colour step1Caption and step2Caption. A negative step skips every progress
     * branch, leaving only the isCurrentStep handling.
     */
    fun setStepProgress(step: Int, isCurrentStep: Boolean) {
        if (step >= 0) {
            for (i in 0 .. step) {
                stepArray[i].setBackgroundResource(R.drawable.status_on_step_background)
                TextViewCompat.setTextAppearance(stepTexts[i], R.style.TextAppearance_Word_Icon)
            }
        }

        // A caption is coloured once the step index is at least one past its stage.
        if (step >= 1) {
            binding.step1Caption.setTextColor(ColorHelper.getColor(context, R.color.uikit_text_primary))
            TextViewCompat.setTextAppearance(binding.step1Text, R.style.TextAppearance_Word_Icon)
        }

        if (step >= 2) {
            binding.step2Caption.setTextColor(ColorHelper.getColor(context, R.color.uikit_text_primary))
            TextViewCompat.setTextAppearance(binding.step2Text, R.style.TextAppearance_Word_Icon)
        }

        if (step >= 3) {
            binding.step3Caption.setTextColor(ColorHelper.getColor(context, R.color.uikit_text_primary))
            TextViewCompat.setTextAppearance(binding.deliveryText, R.style.TextAppearance_Word_Icon)
        }

        // When the given stage is not the current one, the final stage reads as completed. The
        // check drawable is swapped for the text-coloured one when check icons are turned off in
        // resources.
        if (!isCurrentStep) {
            binding.deliveryText.setText(R.string.step_completed)
            binding.deliveryIcon.setImageResource(R.drawable.check_small)

            if (!resources.getBoolean(R.bool.uikit_show_check_icons)) {
                binding.deliveryIcon.setImageResource(R.drawable.text_primary_check)
            }
        }
    }
}
