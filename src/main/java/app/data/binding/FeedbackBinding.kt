/*
 * Holds the views of either the profile screen or the feedback form in one binding class. Each
 * constructor stores the root and only its own layout's fields. The other layout's lateinit fields
 * stay unset, and reading one throws UninitializedPropertyAccessException. The feedback fields are
 * also reachable under second names through getters.
 */
package app.data.binding

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.component.binding.ComponentHolder
import com.google.android.gms.internal.measurement.CompositeBinding
import core.RootBinding

/**
 * The views of two layouts sharing one binding class: the profile screen (activity_profile) and the feedback
 * form (activity_feedback). Only the fields of the layout it was built for are set.
 */
class FeedbackBinding : RootBinding {
    /**
     * Set by both constructors: a ConstraintLayout for the profile screen, a FrameLayout for the
     * feedback form.
     */
    private val rootView: ViewGroup

    // profile
    lateinit var content: View
    lateinit var contentContainer: ViewGroup
    /**
     * Declared as Any though the constructor takes an AppCompatTextView, so a reader casts it
     * before using text methods; the same holds for profileButton, paymentsButton and
     * pointsButton.
     */
    lateinit var nameText: Any
    lateinit var profileButton: Any
    lateinit var paymentsButton: Any
    lateinit var paymentsDivider: View
    lateinit var pointsButton: Any
    lateinit var pointsDivider: View
    /**
     * Typed Any; the profile constructor stores a ComponentHolder here.
     */
    lateinit var toolbar: Any

    // feedback
    lateinit var attachmentsLayout: LinearLayout
    lateinit var emailView: AppCompatEditText
    lateinit var formLayout: LinearLayout
    lateinit var messageView: AppCompatEditText
    lateinit var toolbarLayout: CompositeBinding
    lateinit var newAttachmentButton: ImageView
    lateinit var reasonView: AppCompatEditText
    lateinit var reasonsLayout: LinearLayout
    lateinit var sendButton: AppCompatButton

    /**
     * Profile constructor: sets rootView and the nine profile fields, none of the feedback fields.
     */
    constructor(root: ConstraintLayout, content: LinearLayout, contentContainer: FrameLayout, nameText: AppCompatTextView,
                profileButton: AppCompatTextView, paymentsButton: AppCompatTextView, paymentsDivider: View,
                pointsButton: AppCompatTextView, pointsDivider: View, layout: ConstraintLayout, toolbar: ComponentHolder) {
        rootView = root
        this.content = content
        this.contentContainer = contentContainer
        this.nameText = nameText
        this.profileButton = profileButton
        this.paymentsButton = paymentsButton
        this.paymentsDivider = paymentsDivider
        this.pointsButton = pointsButton
        this.pointsDivider = pointsDivider
        this.toolbar = toolbar
    }

    /**
     * Feedback constructor: sets rootView and the nine feedback fields; the profile fields stay
     * unset.
     */
    constructor(root: FrameLayout, attachmentsLayout: LinearLayout, emailView: AppCompatEditText, formLayout: LinearLayout,
                messageView: AppCompatEditText, toolbarLayout: CompositeBinding, newAttachmentButton: ImageView,
                reasonView: AppCompatEditText, reasonsLayout: LinearLayout, layout: FrameLayout, sendButton: AppCompatButton) {
        rootView = root
        this.attachmentsLayout = attachmentsLayout
        this.emailView = emailView
        this.formLayout = formLayout
        this.messageView = messageView
        this.toolbarLayout = toolbarLayout
        this.newAttachmentButton = newAttachmentButton
        this.reasonView = reasonView
        this.reasonsLayout = reasonsLayout
        this.sendButton = sendButton
    }

    // The feedback form's fields under the names the back handler and the reason chips read.
    val reasonsContainer: LinearLayout get() = reasonsLayout
    /**
     * Each getter reads a lateinit field, so on a profile binding these getters throw instead of
     * returning null.
     */
    val feedbackContainer: LinearLayout get() = formLayout
    val reasonInput: AppCompatEditText get() = reasonView
    val commentInput: AppCompatEditText get() = messageView

    /**
     * Returns the root stored by whichever constructor built this binding.
     */
    override fun getRoot(): View = rootView
}
