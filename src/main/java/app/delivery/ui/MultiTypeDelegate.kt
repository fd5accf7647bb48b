/*
 * Acts as a view binding, a Glide transition factory and a controller for a code-entry widget,
 * with kind choosing the role and target holding the object it works on. For transitions, target
 * starts null and caches the cross-fade that build() creates. For code entry, kind 14 treats
 * target as a PhoneCodeView and every other kind as a CodeEditText. Methods cast target on each
 * call, so calling a method that does not fit the object stored in target throws. The view-binding
 * constructor fixes kind 3 and keeps only the root LinearLayout.
 */
package app.delivery.ui

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.transition.DrawableCrossFadeTransition
import com.bumptech.glide.request.transition.NoTransition
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.request.transition.TransitionFactory
import com.telvavik.deliveryguru.ui.widget.CodeDigitView
import com.telvavik.deliveryguru.ui.widget.CodeEditText
import com.telvavik.deliveryguru.ui.widget.PhoneCodeView
import com.telvavik.deliveryguru.ui.widget.styles.StyledTextView
import app.functions.SwitchFunction
import app.auth.form.ResendClickListener
import app.checkout.FormTextWatcher
import feedback.ReasonFocusListener
import androidx.core.widget.TextViewCompat

/**
 * Shared implementation of several small adapters. [kind] selects the behaviour and
 * [target] holds the wrapped object.
 */
open class MultiTypeDelegate : ViewBinding, TransitionFactory<Drawable> {
    /**
     * Set once by a constructor, and most methods read it to decide how to cast target.
     */
    @JvmField
    val kind: Int

    /**
     * Mutable because build() stores its cross-fade here when the field is null.
     */
    @JvmField
    var target: Any? = null

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    override fun build(dataSource: DataSource, isFirstResource: Boolean): Transition<Drawable> {
        val result: Transition<Drawable>
        // The memory cache gets the shared no-op. Every other source creates one cross-fade on first
        // use, stores it in target and reuses it after that.
        if (dataSource == DataSource.MEMORY_CACHE) {
            result = NoTransition.get()
        } else {
            // The nullable cast lets a null target through, but a non-null target of another type
            // throws. The first resource from any source other than the memory cache creates a 300
            // ms fade, where false is Glide's isCrossFadeEnabled flag. isFirstResource is not
            // read.
            if (target as DrawableCrossFadeTransition? == null) {
                target = DrawableCrossFadeTransition(300, false)
            }
            result = target as DrawableCrossFadeTransition
        }
        return result
    }

    /**
     * Only kind 3 yields a LinearLayout, matching the view-binding constructor, and every other
     * kind expects a FrameLayout in target.
     */
    override fun getRoot(): View {
        return when (kind) {
            3 -> target as LinearLayout
            else -> target as FrameLayout
        }
    }

    fun getCodeView(): View {
        return when (kind) {
            14 -> target as PhoneCodeView
            else -> target as CodeEditText
        }
    }

    fun hide() {
        when (kind) {
            14 -> (target as PhoneCodeView).setVisibility(View.GONE)
            else -> (target as CodeEditText).setVisibility(View.GONE)
        }
    }

    fun setCode(code: String) {
        when (kind) {
            14 -> (target as PhoneCodeView).setCode(code)
            else -> (target as CodeEditText).setText(code)
        }
    }

    /**
     * Kind 14 marks the widget as in error and gives every digit view one text appearance, while
     * clearError applies a different one, so the two calls pair up. The edit-text path only
     * changes the text color, which clearError resets to defaultTextColor.
     */
    fun showError() {
        when (kind) {
            14 -> {
                val codeView = target as PhoneCodeView
                codeView.isErrorShown = true
                for (view in codeView.digitViews as List<CodeDigitView>) {
                    TextViewCompat.setTextAppearance(view, 2131951646)
                }
            }
            else -> {
                val editText = target as CodeEditText
                editText.setTextColor(ContextCompat.getColor(editText.context, 2131034189))
            }
        }
    }

    fun clearError() {
        when (kind) {
            14 -> {
                for (view in (target as PhoneCodeView).digitViews as List<CodeDigitView>) {
                    TextViewCompat.setTextAppearance(view, 2131951645)
                }
            }
            else -> {
                val editText = target as CodeEditText
                editText.setTextColor(editText.defaultTextColor)
            }
        }
    }

    fun setClickListener(listener: ResendClickListener) {
        when (kind) {
            14 -> (target as PhoneCodeView).setClickListener(listener)
            else -> (target as CodeEditText).setOnClickListener(listener)
        }
    }

    fun setFocusChangeListener(listener: ReasonFocusListener) {
        when (kind) {
            14 -> (target as PhoneCodeView).setOnFocusChangeListener(listener)
            else -> (target as CodeEditText).setOnFocusChangeListener(listener)
        }
    }

    /**
     * Kind 14 hands the widget a listener built from listener, 22 and this delegate. The edit-text
     * path adds a watcher, and since addTextChangedListener appends, calling this twice leaves two
     * watchers firing on each edit.
     */
    fun setCodeChangeListener(listener: SwitchFunction) {
        when (kind) {
            14 -> {
                val codeListener = A5.CodeChangeListener(listener, 22, this)
                (target as PhoneCodeView).setCodeChangeListener(codeListener)
            }
            else -> {
                val watcher = FormTextWatcher(6, listener)
                (target as CodeEditText).addTextChangedListener(watcher)
            }
        }
    }

    /**
     * Puts the caret after the last character, so the text "1234" gives selection 4. Kind 14 has
     * no caret to move, so it does nothing.
     */
    fun moveCursorToEnd() {
        when (kind) {
            14 -> {}
            else -> {
                val editText = target as CodeEditText
                editText.setSelection(editText.text.toString().length)
            }
        }
    }

    fun show() {
        when (kind) {
            14 -> (target as PhoneCodeView).setVisibility(View.VISIBLE)
            else -> (target as CodeEditText).setVisibility(View.VISIBLE)
        }
    }

    /**
     * marker is never read; it only gives this constructor a signature apart from the (Int, Any?)
     * one.
     */
    constructor(kind: Int, marker: Byte) {
        this.kind = kind
        // Kind 10 leaves target null until build() stores its cross-fade there.
    }

    constructor(
        root: LinearLayout,
        layout: LinearLayout,
        firstStyledText: StyledTextView,
        secondStyledText: StyledTextView,
        firstText: TextView,
        secondText: TextView,
        image: ImageView,
        button: AppCompatButton,
        thirdText: TextView
    ) {
        // The other views passed in are not stored; only root is kept, and getRoot() returns it
        // under kind 3.
        kind = 3
        target = root
    }
}
