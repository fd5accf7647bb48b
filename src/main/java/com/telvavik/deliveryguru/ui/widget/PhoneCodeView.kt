/*
 * Collects a four-digit code by taking soft-keyboard key events on the view itself and mirroring
 * the typed string into four CodeDigitView cells. The view claims every touch, opens the keyboard
 * on click and declares a numeric input connection. dispatchKeyEvent edits text, trims it to four
 * characters, redraws the cells through refreshDigits and notifies codeChangeListener. setCode
 * replaces the text from outside and redraws without notifying the listener.
 */
package com.telvavik.deliveryguru.ui.widget

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.TextView
import com.telvavik.deliveryguru.R
import app.auth.form.ResendClickListener
import androidx.viewbinding.ViewBindings

class PhoneCodeView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    companion object {
        const val DEFAULT_FLAG = 0
    }
    /**
     * Changed only inside this class, by key handling or setCode; the digit views just display it.
     */
    var text: String = ""
        private set
    val codeDigitViews: List<CodeDigitView>

    init {
        val root = View.inflate(context, R.layout.layout_phone_code_view, this)

        // Bind the layout's views; a missing one is reported by its resource name
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val number1 = ViewBindings.findChildViewById<CodeDigitView>(root, R.id.code1) ?: missingView(R.id.code1)
        val number2 = ViewBindings.findChildViewById<CodeDigitView>(root, R.id.code2) ?: missingView(R.id.code2)
        val number3 = ViewBindings.findChildViewById<CodeDigitView>(root, R.id.code3) ?: missingView(R.id.code3)
        val number4 = ViewBindings.findChildViewById<CodeDigitView>(root, R.id.code4) ?: missingView(R.id.code4)
        ViewBindings.findChildViewById<TextView>(root, R.id.codeHint) ?: missingView(R.id.codeHint)
        ViewBindings.findChildViewById<TextView>(root, R.id.codeTitle) ?: missingView(R.id.codeTitle)

        // Focus makes this view the keyboard's target, so key events reach dispatchKeyEvent.
        isFocusable = true
        isFocusableInTouchMode = true
        setOnClickListener {
            // Bring up the soft keyboard for typing the code
            requestFocus()
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
            // clickListener is read at click time, so one set after construction still runs, after
            // the keyboard has been requested.
            clickListener?.onClick(it)
        }
        codeDigitViews = listOf(number1, number2, number3, number4)
    }

    var clickListener: View.OnClickListener? = null
    var codeChangeListener: (() -> Unit)? = null

    /**
     * Claiming every touch keeps the digit views from handling taps, so a tap anywhere lands on
     * this view's click handler.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return true
    }

    /**
     * The connection is not a full editor and keeps no text buffer of its own. The numeric input
     * type asks the keyboard for digits.
     */
    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        val conn: InputConnection = BaseInputConnection(this, false)
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE
        return conn
    }

    /**
     * Time in milliseconds of the last accepted key down; starting at 0 lets the first key
     * through.
     */
    private var lastKeyTime = 0L
    private var clearPending: Boolean = false
    /**
     * Only digits, delete and enter (the keyboard's Done) are taken here, each on its key's down;
     * their up is consumed without a second entry, and every other key (back among them) goes on
     * as usual. Any down within 50 ms of the last accepted one is dropped.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        var code = String()

        val key = event.keyCode
        if (key != KeyEvent.KEYCODE_DEL && key != KeyEvent.KEYCODE_ENTER && key !in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9) {
            return super.dispatchKeyEvent(event)
        }
        // Up events of handled keys are swallowed here, so each press edits the text once.
        if (event.action != KeyEvent.ACTION_DOWN) return true

        // Ignore key events arriving within 50 ms of the previous one
        val time = System.currentTimeMillis()
        // Example: if the last key was accepted at 1000, a down at 1049 is dropped because 1050 >
        // 1049. One at 1050 is accepted and becomes the new reference.
        if (lastKeyTime + 50 > time) {
            return true
        } else {
            lastKeyTime = time
        }

            if (clearPending) {
                clearPending = false
                text = ""
            }
            // Delete on empty text changes nothing, but the cells are still redrawn and the
            // listener still fires.
            if (key == KeyEvent.KEYCODE_DEL) {
                text.toMutableList().let {
                    if (it.isNotEmpty()) {
                        it.removeAt(it.size - 1)
                        text = it.joinToString("")
                    }
                }
            } else {
                // Enter leaves code empty, so the text is unchanged, but the digits are still
                // refreshed and the listener still fires.
                when (key) {
                    KeyEvent.KEYCODE_0 -> {
                        code = "0"
                    }
                    KeyEvent.KEYCODE_1 -> {
                        code = "1"
                    }
                    KeyEvent.KEYCODE_2 -> {
                        code = "2"
                    }
                    KeyEvent.KEYCODE_3 -> {
                        code = "3"
                    }
                    KeyEvent.KEYCODE_4 -> {
                        code = "4"
                    }
                    KeyEvent.KEYCODE_5 -> {
                        code = "5"
                    }
                    KeyEvent.KEYCODE_6 -> {
                        code = "6"
                    }
                    KeyEvent.KEYCODE_7 -> {
                        code = "7"
                    }
                    KeyEvent.KEYCODE_8 -> {
                        code = "8"
                    }
                    KeyEvent.KEYCODE_9 -> {
                        code = "9"
                    }
                }

                text += code
            }

            // Keeps at most four characters: with "1234", a fifth digit makes "12345", which is
            // cut back to "1234", so any extra digit is discarded.
            if (text.length > 4) {
                text = text.substring(0, 4)
            }
            refreshDigits()
            // Called after every accepted delete, digit or enter, even when the text did not
            // change.
            codeChangeListener?.invoke()

        return true
    }

    /**
     * Neither trims the text nor calls codeChangeListener; a string longer than four characters
     * shows only its first four.
     */
    fun setCode(code: String) {
        text = code

        refreshDigits()
    }

    /**
     * Cells past the end of the text are cleared. The cursor goes to the cell at index
     * text.length: with "12" it shows in the third cell, and with four characters no cell has it.
     * Focus is requested again so keys keep coming here.
     */
    fun refreshDigits() {
        for (index in 0 .. 3) {
            val char = text.getOrNull(index)?.toString() ?: ""
            codeDigitViews[index].setText(char)
        }

        val index = text.length

        codeDigitViews.forEachIndexed { idx, it ->  it.setCursorEnabled(index == idx) }

        this.requestFocus()
    }

    // The code input's error state, its digit views, and its listeners as the code delegate sets them
    var isErrorShown = false

    /**
     * The same list as codeDigitViews, under another name.
     */
    val digitViews: List<CodeDigitView> get() = codeDigitViews

    /**
     * Stored as the click callback, which runs after the keyboard is requested.
     */
    fun setClickListener(listener: ResendClickListener) {
        clickListener = listener
    }

    /**
     * Replaces any earlier callback; dispatchKeyEvent calls the wrapper after each accepted key.
     */
    fun setCodeChangeListener(listener: A5.CodeChangeListener) {
        codeChangeListener = { listener.invoke() }
    }
}
