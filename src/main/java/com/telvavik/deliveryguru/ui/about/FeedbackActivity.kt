/*
 * Hosts a feedback form whose injected presenter drives it through the FeedbackView callbacks
 * here: showing reason chips, blocking the screen while sending, and finishing with RESULT_OK or
 * showing an error. onCreate binds every view by ID, wires listeners and only then starts the
 * presenter. The send button is enabled only when email, reason and message are filled and the
 * email matches a simple pattern. Picked images need a storage or media permission; each picked
 * URI becomes a preview row and an entry in presenter.attachments.
 */
package com.telvavik.deliveryguru.ui.about

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.support.v4.media.session.Helpers
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.internal.measurement.CompositeBinding
import com.google.android.gms.internal.measurement.ContentBinding
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.FeedbackReason
import com.telvavik.deliveryguru.utils.BackClickListener
import com.telvavik.deliveryguru.utils.LocationUtils

import actions.ActionClickListener
import banner.BannerBinding
import app.ui.base.BaseControllerActivity
import app.location.DispatchCallback
import app.data.binding.FeedbackBinding
import app.dispatch.DispatchClickListener
import dispatch.DispatchViewAction
import events.ActivityEvents
import feedback.FeedbackClickListener
import feedback.FeedbackPresenter
import feedback.FeedbackView
import feedback.ReasonFocusListener
import feedback.TextWatcherListener
import app.functions.SwitchFunction

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

import dagger.hilt.android.AndroidEntryPoint

import java.util.regex.Pattern

import javax.inject.Inject
import dagger.hilt.internal.GeneratedComponentManager
import managers.ActivityComponentManager
import androidx.viewbinding.ViewBindings

/**
 * The injector is registered in init so it runs when the context becomes available during
 * super.onCreate, ahead of presenter.start() in onCreate; generatedComponent requests go to a
 * component manager built lazily on first use.
 */
@AndroidEntryPoint
class FeedbackActivity : BaseControllerActivity(), FeedbackView, GeneratedComponentManager<Any> {

    // Injected by ActivityInjector case 26
    @JvmField
    var injected = false

    private val componentManager by lazy { ActivityComponentManager(this) }

    init {
        addOnContextAvailableListener(app.dispatch.ActivityInjector(this, 26))
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    // Sending blocks the screen; a failed send (or reasons load) unblocks it and shows the error
    override fun onFeedbackStarted() = blockScreen()

    override fun onFeedbackFailed(error: Throwable) {
        unblockUi()
        errorsController.showError(error)
    }

    fun unblockUi() = unblockScreen()

    /**
     * Assigned in onCreate before any listener or presenter call; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FeedbackBinding
    lateinit var fadeInAnimation: Animation

    @Inject
    lateinit var presenter: FeedbackPresenter

    companion object {
        /**
         * Two separate request codes let onActivityResult recognise the picker result and
         * onRequestPermissionsResult recognise the permission result.
         */
        private const val DEFAULT_CODE = 0x12d
        private const val DEFAULT_STORAGE_CODE = 0x12e

        @JvmStatic
        fun FeedbackActivity.updateSubmitButton() {
            // Only emptiness is checked, so a whitespace-only reason or message still counts as
            // filled.
            val isEmpty = binding.emailView.text.isNullOrEmpty()
                    || binding.reasonView.text.isNullOrEmpty()
                    || binding.messageView.text.isNullOrEmpty()

            val email = binding.emailView.text.toString().replace(" ", "")
            val isEmailValid = Pattern.compile(".+@.+\\.\\w+").matcher(email).matches()
            binding.sendButton.isEnabled = !isEmpty && isEmailValid

            // The text colour follows the enabled state just set, so it always agrees with whether
            // the button can be pressed.
            val color = if (binding.sendButton.isEnabled) R.color.blueyan else R.color.abertay_blue
            binding.sendButton.setTextColor(ContextCompat.getColor(this, color))
        }
    }

    override val titleResId: Int
        get() = R.string.feedback_title

    /**
     * RESULT_OK tells a caller that started this screen for a result that the feedback was sent.
     */
    override fun onFeedbackSent() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    @Suppress("Deprecation")
    fun requestImagePermission() {
        // API 33 and later use the image-only media permission; older versions need general
        // external storage read access.
        val permission = if (Build.VERSION.SDK_INT >= 33) {
            android.Manifest.permission.READ_MEDIA_IMAGES
        } else {
            android.Manifest.permission.READ_EXTERNAL_STORAGE
        }
        // With permission the picker opens and reports to onActivityResult under DEFAULT_CODE;
        // without it the request's answer arrives in onRequestPermissionsResult, which calls back
        // here once granted.
        if (LocationUtils.hasPermission(permission)) {
            startActivityForResult(
                Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                DEFAULT_CODE,
            )
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(permission), DEFAULT_STORAGE_CODE)
        }
    }

    /**
     * Every view lookup in this class uses this, so a layout missing an ID fails with the resource
     * name in the message.
     */
    private fun missingViewException(view: View, id: Int) =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    /**
     * Chips are appended to reasonsLayout without clearing it, so a second call adds its reasons
     * after the first set; an empty list adds nothing.
     */
    override fun showReasons(reasons: List<FeedbackReason>) {
        for (reason in reasons) {
            val layout = layoutInflater.inflate(R.layout.reason_item, null, false)
            val reasonChip = ViewBindings.findChildViewById(layout, R.id.reason_chip) as TextView?
                ?: throw missingViewException(layout, R.id.reason_chip)
            // Each chip gets its own row binding, which is handed to that chip's click listener.
            val binding = ContentBinding(layout as LinearLayout, 23, reasonChip)
            reasonChip.text = reason.title

            this.binding.reasonsLayout.addView(layout)
            reasonChip.setOnClickListener(DispatchClickListener(this, 26, binding))
        }
    }

    @Suppress("Deprecation")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks, other request codes, and a result without data or URI all leave the
        // form unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == DEFAULT_CODE) {
            data?.data?.let { uri ->
                with(layoutInflater.inflate(R.layout.feedback_attachment, binding.attachmentsLayout, false)) {
                    val preview = ViewBindings.findChildViewById(this, R.id.banner_preview) as ImageView?
                        ?: throw missingViewException(this, R.id.banner_preview)
                    val deletePhoto = ViewBindings.findChildViewById(this, R.id.delete_photo) as ImageView?
                        ?: throw missingViewException(this, R.id.delete_photo)
                    val imageBinding = BannerBinding(this as FrameLayout, preview, deletePhoto, 14)
                    // The header icon size is truncated to whole pixels and used as the corner
                    // radius.
                    val dimension = this@FeedbackActivity.resources.getDimension(R.dimen.header_icon_size).toInt()
                    // Inserting at childCount - 1 keeps the add button last: with only the button
                    // present, childCount is 1, so the first preview goes in at index 0.
                    binding.attachmentsLayout.addView(this, binding.attachmentsLayout.childCount - 1)

                    val requestOption = RequestOptions()
                        .circleCrop()
                        .transform(CenterCrop(), RoundedCorners(dimension))
                    Glide.with(this@FeedbackActivity).load(uri).apply(requestOption).into(imageBinding.imageView)
                    // The URI is appended whether or not it is already listed, so picking the same
                    // image twice attaches it twice.
                    presenter.attachments.add(uri)

                    // The delete button's listener receives this row's URI and binding.
                    imageBinding.actionView.setOnClickListener(
                        ActionClickListener(this@FeedbackActivity, uri, imageBinding, 3)
                    )
                }
                // The add button is the last child, so more than three children means three attachments
                if (binding.attachmentsLayout.childCount > 3) {
                    binding.newAttachmentButton.visibility = View.GONE
                }
            }
        }
    }

    @Suppress("Deprecation")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Views are looked up on the inflated tree before setContentView; each missing ID throws
        // instead of leaving a null field.
        val view = layoutInflater.inflate(R.layout.activity_feedback, null, false)
        val attachmentsLayout = ViewBindings.findChildViewById(view, R.id.attachments_layout) as LinearLayout?
            ?: throw missingViewException(view, R.id.attachments_layout)
        val emailView = ViewBindings.findChildViewById(view, R.id.email_view) as AppCompatEditText?
            ?: throw missingViewException(view, R.id.email_view)
        val formLayout = ViewBindings.findChildViewById(view, R.id.form_layout) as LinearLayout?
            ?: throw missingViewException(view, R.id.form_layout)
        val messageView = ViewBindings.findChildViewById(view, R.id.message_view) as AppCompatEditText?
            ?: throw missingViewException(view, R.id.message_view)
        val toolbarView = ViewBindings.findChildViewById<View>(view, R.id.toolbar_layout)
            ?: throw missingViewException(view, R.id.toolbar_layout)
        val toolbarLayout = CompositeBinding.bind(toolbarView)
        val newAttachmentButton = ViewBindings.findChildViewById(view, R.id.new_attachment_button) as ImageView?
            ?: throw missingViewException(view, R.id.new_attachment_button)
        val reasonView = ViewBindings.findChildViewById(view, R.id.reason_view) as AppCompatEditText?
            ?: throw missingViewException(view, R.id.reason_view)
        val reasonsLayout = ViewBindings.findChildViewById(view, R.id.reasons_layout) as LinearLayout?
            ?: throw missingViewException(view, R.id.reasons_layout)
        // The layout's root must be a FrameLayout, or this cast throws ClassCastException.
        val root = view as FrameLayout
        val sendButton = ViewBindings.findChildViewById(view, R.id.send_button) as AppCompatButton?
            ?: throw missingViewException(view, R.id.send_button)
        binding = FeedbackBinding(
            root, attachmentsLayout, emailView, formLayout, messageView, toolbarLayout,
            newAttachmentButton, reasonView, reasonsLayout, root, sendButton
        )
        setContentView(root)

        setSupportActionBar(binding.toolbarLayout.c as Toolbar)
        (binding.toolbarLayout.c as Toolbar).setNavigationIcon(R.drawable.ic_close)

        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in)
        findViewById<View>(R.id.preview).apply {
            val onClick = DispatchCallback(14, this@FeedbackActivity)
            ActivityEvents.observe(this@FeedbackActivity, DispatchViewAction(onClick, 7, this))
            // Inside apply the receiver is the preview view, so back_button is searched for only
            // among its descendants.
            findViewById<View>(R.id.back_button)
                .setOnClickListener(BackClickListener(this@FeedbackActivity))
        }

        Helpers.addBackPressedCallback(onBackPressedDispatcher, this, true, SwitchFunction(6, this))
        binding.reasonView.onFocusChangeListener = ReasonFocusListener(0, this)
        binding.reasonView.setOnClickListener(FeedbackClickListener(this, 0))
        binding.reasonView.addTextChangedListener(TextWatcherListener(this, 0))
        binding.emailView.addTextChangedListener(TextWatcherListener(this, 1))
        binding.messageView.addTextChangedListener(TextWatcherListener(this, 2))

        binding.sendButton.setOnClickListener(FeedbackClickListener(this, 1))
        binding.newAttachmentButton.setOnClickListener(FeedbackClickListener(this, 2))
        // Started last so that any view callback it makes, such as showReasons, finds binding and
        // every listener already in place.
        presenter.start()
    }

    @Suppress("Deprecation")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The picker is retried only when every requested permission was granted and the code
        // matches; an interrupted request (no results) is not. requestImagePermission checks the
        // permission again before opening the picker.
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            if (requestCode == DEFAULT_STORAGE_CODE) {
                requestImagePermission()
            }
        }
    }
}
