package app.tasks

import android.app.Activity
import android.content.Context
import android.content.res.AssetManager
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import app.ui.menu.DialogButtonAction
import app.ui.menu.DialogButtonListener
import app.ui.menu.DialogKeyListener
import com.telvavik.deliveryguru.ui.widget.styles.StyledTextView
import com.telvavik.deliveryguru.utils.LayoutDecorator
import databinding.DatePickerBinding
import functions.Action
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.Serializable
import java.util.concurrent.Executor
import androidx.viewbinding.ViewBindings
import androidx.core.view.ViewCompat
import com.telvavik.deliveryguru.R

/**
 * An overlay dialog with a title, message and buttons, shown over an activity's content.
 * The same state is also used to read profile data from assets on an executor.
 */
class BannerDialog {
    @JvmField
    val host: Any
    @JvmField
    var onButtonClick: Any? = null
    @JvmField
    var onSecondaryClick: Any? = null
    @JvmField
    var closesOnBack: Boolean = false
    @JvmField
    var title: Any? = null
    @JvmField
    var message: String? = null
    @JvmField
    var secondaryLabel: Any? = null
    @JvmField
    var buttonLabel: Serializable? = null

    /**
     * In this mode host is a Context, which setTextAndAction needs.
     */
    constructor(context: Context) {
        host = context
        onButtonClick = DialogButtonAction.primaryDefault
        onSecondaryClick = DialogButtonAction.secondaryDefault
        closesOnBack = true
    }

    /**
     * This mode reuses the dialog fields. host is the executor, title is the error listener,
     * message is the APK name and secondaryLabel is the profile file.
     */
    constructor(manager: AssetManager, executor: Executor, errorListener: ErrorListener, apkName: String, profileFile: File) {
        closesOnBack = false
        this.host = executor
        this.title = errorListener
        this.message = apkName
        this.secondaryLabel = profileFile
        val sdkVersion = android.os.Build.VERSION.SDK_INT
        // Picks the byte data matching the device's SDK level.
        val data: ByteArray? = if (sdkVersion in android.os.Build.VERSION_CODES.N..android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) when (sdkVersion) {
            android.os.Build.VERSION_CODES.N,
            android.os.Build.VERSION_CODES.N_MR1 -> ItemDetailBinding.versionN
            android.os.Build.VERSION_CODES.O -> ItemDetailBinding.versionO
            android.os.Build.VERSION_CODES.O_MR1 -> ItemDetailBinding.versionOMr1
            android.os.Build.VERSION_CODES.P,
            android.os.Build.VERSION_CODES.Q,
            android.os.Build.VERSION_CODES.R -> ItemDetailBinding.versionP
            android.os.Build.VERSION_CODES.S,
            android.os.Build.VERSION_CODES.S_V2,
            android.os.Build.VERSION_CODES.TIRAMISU,
            android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> ItemDetailBinding.versionS
            else -> null
        } else null
        // In this mode buttonLabel holds byte data, not a label, and it is null on unsupported SDK
        // levels.
        buttonLabel = data
    }

    /**
     * Opens an asset as a stream; returns null when it is missing, reporting compressed assets.
     */
    @Throws(IOException::class)
    fun openAsset(manager: AssetManager, path: String): FileInputStream? {
        return try {
            // openFd throws FileNotFoundException for compressed assets, because they cannot be
            // opened as a file descriptor.
            manager.openFd(path).createInputStream()
        } catch (e: FileNotFoundException) {
            val errorMessage = e.message
            // Only a "compressed" failure is reported. Any other missing asset just returns null.
            // The cast needs title to be an ErrorListener, as set by the executor constructor.
            if (errorMessage != null && errorMessage.contains("compressed")) {
                (title as ErrorListener).onCompressedAsset()
            }
            null
        }
    }

    fun postResult(code: Int, data: Serializable?) {
        // host must be an Executor here, so this only works after the executor constructor.
        val task = ResultDispatch(code, this, data, 0)
        (host as Executor).execute(task)
    }

    /**
     * Sets the main button's label from a string resource and its click action.
     */
    fun setTextAndAction(labelId: Int, action: Action) {
        this.buttonLabel = (host as Context).getString(labelId)
        onButtonClick = action
    }

    fun show(activity: Activity) {
        val container = activity.findViewById<View>(android.R.id.content) as ViewGroup
        val root = LayoutInflater.from(container.context).inflate(R.layout.view_banner_dialog, container, false)
        // Each ID is recorded before its lookup, and the chain stops at the first null result.
        var missingId = R.id.banner_secondary
        val bannerLayout = ViewBindings.findChildViewById(root, R.id.banner_secondary) as LinearLayout?
        if (bannerLayout != null) {
            missingId = R.id.banner_secondary_text
            val bannerTitle = ViewBindings.findChildViewById(root, R.id.banner_secondary_text) as StyledTextView?
            if (bannerTitle != null) {
                missingId = R.id.banner_styled_label
                val styledLabel = ViewBindings.findChildViewById(root, R.id.banner_styled_label) as StyledTextView?
                if (styledLabel != null) {
                    missingId = R.id.banner_label
                    val labelText = ViewBindings.findChildViewById(root, R.id.banner_label) as TextView?
                    if (labelText != null) {
                        missingId = R.id.description
                        val titleText = ViewBindings.findChildViewById(root, R.id.description) as TextView?
                        if (titleText != null) {
                            missingId = R.id.banner_image
                            val imageView = ViewBindings.findChildViewById(root, R.id.banner_image) as ImageView?
                            if (imageView != null) {
                                missingId = R.id.banner_button
                                val actionButton = ViewBindings.findChildViewById(root, R.id.banner_button) as AppCompatButton?
                                if (actionButton != null) {
                                    missingId = R.id.titleView
                                    val messageText = ViewBindings.findChildViewById(root, R.id.titleView) as TextView?
                                    if (messageText != null) {
                                        val rootLayout = root as LinearLayout
                                        val binding = DatePickerBinding(
                                            rootLayout, bannerLayout, bannerTitle, styledLabel,
                                            labelText, titleText, imageView, actionButton, messageText
                                        )
                                        messageText.text = message
                                        // show needs title to be null or a String.
                                        titleText.text = title as String?
                                        ViewCompat.setOnApplyWindowInsetsListener(bannerLayout, LayoutDecorator())
                                        // buttonLabel must be null or a String here, for example
                                        // as set by setTextAndAction.
                                        actionButton.text = buttonLabel as String?
                                        actionButton.setOnClickListener(DialogButtonListener(this, binding, 0))
                                        val label = secondaryLabel as String?
                                        if (!label.isNullOrEmpty()) {
                                            bannerLayout.visibility = View.VISIBLE
                                            bannerTitle.visibility = View.VISIBLE
                                            bannerTitle.text = secondaryLabel as String?
                                            bannerTitle.setOnClickListener(DialogButtonListener(this, binding, 1))
                                        }
                                        container.addView(rootLayout)
                                        // The root takes focus even in touch mode, so its key
                                        // listener gets key events.
                                        rootLayout.isFocusable = true
                                        rootLayout.isFocusableInTouchMode = true
                                        rootLayout.requestFocus()
                                        rootLayout.setOnKeyListener(DialogKeyListener(this, rootLayout))
                                        // The view starts transparent and fades in over 100 ms,
                                        // matching fadeOut.
                                        rootLayout.alpha = 0f
                                        rootLayout.animate().setDuration(100L).alpha(1f)
                                        return
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = root.resources.getResourceName(missingId)
        // missingId holds the ID of the last view looked up, so the exception names the first view
        // the inflated layout lacks.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    companion object {
        @JvmStatic
        fun fadeOut(view: View, action: Action) {
            // The end action runs only after the 100 ms fade finishes.
            view.animate()
                .setDuration(100L)
                .alpha(0f)
                .withEndAction(TaskRunner(view, 6, action))
        }
    }

    /** The second button's label. */
    var cancelText: String?
        get() = secondaryLabel as String?
        set(value) { secondaryLabel = value }
}
