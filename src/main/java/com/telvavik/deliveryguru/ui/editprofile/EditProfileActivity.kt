/*
 * Shows a screen where the user views and edits their profile, gated by the loaded data. onCreate
 * binds the layout, keeps the content hidden, wires listeners and asks the presenter to load the
 * profile. The presenter answers through the ProfileListener callbacks, which fill the fields and
 * reveal the content. The loaded profile and newProfile are compared to decide whether saving is
 * allowed. Saving or logging out leaves the screen, and the intent flag PARAM_WITH_DRAWER decides
 * whether the menu is restarted or the activity just finishes.
 */
package com.telvavik.deliveryguru.ui.editprofile

import android.content.Intent
import android.os.Bundle
import android.view.GestureDetector
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.textfield.TextInputLayout
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.Gender
import com.telvavik.deliveryguru.data.api.models.Profile
import com.telvavik.deliveryguru.ui.menu.MenuActivity
import app.actions.TouchListenerAdapter
import app.checkout.ViewStateManager
import dagger.hilt.internal.GeneratedComponentManager
import app.data.binding.OrderBinding
import app.dispatch.ActivityInjector
import app.dispatch.DispatchClickListener
import app.editprofile.EditProfileClickListener
import app.editprofile.EditProfileDialogLambda
import app.editprofile.ProfileListener
import app.editprofile.ProfilePresenter
import app.editprofile.ProfileTextWatcher
import app.gesture.GestureListenerAdapter
import managers.ActivityComponentManager
import app.component.binding.ComponentHolder as ToolbarBinding
import app.ui.base.BaseActivity2
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import androidx.viewbinding.ViewBindings

class EditProfileActivity : BaseActivity2(), ProfileListener,
    GeneratedComponentManager<Any> {

    /**
     * Only turns into false positives through code that sets it; updateSaveButton treats true as
     * an invalid name.
     */
    var nameError: Boolean = false

    lateinit var profile: Profile
    /**
     * Starts as the same instance as profile, so updateSaveButton sees no change until newProfile
     * is replaced by a profile with different fields.
     */
    lateinit var newProfile: Profile

    @Inject lateinit var presenter: ProfilePresenter

    lateinit var binding: OrderBinding

    lateinit var viewStateManager: ViewStateManager

    /**
     * Volatile so the unlocked null check in generatedComponent sees a fully built manager written
     * by another thread.
     */
    @Volatile var componentManager: ActivityComponentManager? = null
    val lock = Any()
    var injected: Boolean = false

    init {
        // Context-available listeners run inside super.onCreate, so this callback fires before
        // presenter is used at the end of onCreate.
        addOnContextAvailableListener(ActivityInjector(this, 10))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated without a parent, so the root is attached only by setContentView below.
        val view = layoutInflater.inflate(R.layout.activity_edit_profile, null, false)

        // Reports a view of the layout that could not be found
        fun missingView(id: Int): Nothing =
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(id)
            )

        // The app bar and the gender layout are only checked for presence; neither is passed to
        // the binding.
        if (ViewBindings.findChildViewById<AppBarLayout>(view, R.id.appBar) == null) missingView(R.id.appBar)
        val birthdayLayout: TextInputLayout =
            ViewBindings.findChildViewById(view, R.id.birthdayLayout) ?: missingView(R.id.birthdayLayout)
        val birthdayView: AppCompatEditText =
            ViewBindings.findChildViewById(view, R.id.birthdayView) ?: missingView(R.id.birthdayView)
        val content: ConstraintLayout =
            ViewBindings.findChildViewById(view, R.id.product_content) ?: missingView(R.id.product_content)
        val contentContainer: FrameLayout =
            ViewBindings.findChildViewById(view, R.id.contentContainer) ?: missingView(R.id.contentContainer)
        val notesField: AppCompatTextView =
            ViewBindings.findChildViewById(view, R.id.deauthorize) ?: missingView(R.id.deauthorize)
        val emailLayout: TextInputLayout =
            ViewBindings.findChildViewById(view, R.id.emailLayout) ?: missingView(R.id.emailLayout)
        val emailView: AppCompatEditText =
            ViewBindings.findChildViewById(view, R.id.emailView) ?: missingView(R.id.emailView)
        if (ViewBindings.findChildViewById<TextInputLayout>(view, R.id.genderLayout) == null) missingView(R.id.genderLayout)
        val genderView: AppCompatEditText =
            ViewBindings.findChildViewById(view, R.id.genderView) ?: missingView(R.id.genderView)
        val footerLayout: AppCompatTextView =
            ViewBindings.findChildViewById(view, R.id.leaveProfile) ?: missingView(R.id.leaveProfile)
        val nameView: AppCompatEditText =
            ViewBindings.findChildViewById(view, R.id.name) ?: missingView(R.id.name)
        val phoneView: AppCompatEditText =
            ViewBindings.findChildViewById(view, R.id.phone) ?: missingView(R.id.phone)
        val root = view as ConstraintLayout
        val saveButton: AppCompatButton =
            ViewBindings.findChildViewById(view, R.id.save) ?: missingView(R.id.save)
        val toolbarView: View =
            ViewBindings.findChildViewById(view, R.id.toolbar) ?: missingView(R.id.toolbar)

        // root is passed twice, in the first and the thirteenth slot, so two binding properties
        // refer to the same layout.
        binding = OrderBinding(
            root, birthdayLayout, birthdayView, content, contentContainer, notesField,
            emailLayout, emailView, genderView, footerLayout, nameView, phoneView, root,
            saveButton, ToolbarBinding.bind(toolbarView)
        )

        setContentView(root)

        // A missing extras bundle or a missing key both count as false and take the back-arrow
        // branch.
        if (intent.extras?.getBoolean("PARAM_WITH_DRAWER") == true) {
            setupDrawerToolbar(binding.toolbar.toolbar)
        } else {
            setupBackToolbar(binding.toolbar.toolbar)
            binding.toolbar.toolbar.setNavigationIcon(R.drawable.ic_toolbar_back)
            // Locked closed so the drawer cannot be swiped open on the back-arrow variant.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }

        binding.toolbar.menuArrow.visibility = View.GONE

        setTitle(R.string.my_data)

        // Content stays hidden from here until onProfileReceived or onCompleted shows it.
        viewStateManager = ViewStateManager(binding.contentContainer, binding.content)
        viewStateManager.setContentVisible(false)

        binding.nameView.addTextChangedListener(ProfileTextWatcher(this, 0))

        binding.emailView.addTextChangedListener(ProfileTextWatcher(this, 1))

        binding.titleView.setOnClickListener(EditProfileClickListener(this, 0))

        binding.notesField.setOnClickListener(EditProfileClickListener(this, 1))

        // Touches on the birthday and gender fields go through a GestureDetector, so the dialog
        // lambdas run only for the gestures GestureListenerAdapter(3, …) handles, not for every
        // touch event.
        binding.birthdayView.setOnTouchListener(
            TouchListenerAdapter(
                1,
                GestureDetector(this, GestureListenerAdapter(3, EditProfileDialogLambda(this, 0)))
            )
        )

        binding.genderView.setOnTouchListener(
            TouchListenerAdapter(
                1,
                GestureDetector(this, GestureListenerAdapter(3, EditProfileDialogLambda(this, 1)))
            )
        )

        // Called last because its callbacks use binding and viewStateManager, which must already
        // be set.
        presenter.loadProfile()
    }

    // BaseView's default onStart meets the activity's here; the activity's runs.
    public override fun onStart() {
        super<BaseActivity2>.onStart()
    }

    override fun onProfileSaved() {
        // With the drawer flag the menu is started as a fresh task, clearing this activity from
        // the back stack; without it the screen just closes.
        if (intent.extras?.getBoolean("PARAM_WITH_DRAWER") == true) {
            val intentMenu = Intent(
                this,
                MenuActivity::class.java
            ).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intentMenu)
        } else {
            finish()
        }
    }

    override fun onProfileReceived(profile: Profile) {
        this.profile = profile
        newProfile = profile

        viewStateManager.showContent()

        binding.nameView.setText(profile.name)
        // Formats the digits of the phone number as +X (XXX) XXX-XX-XX
        binding.shippingField.setText(profile.phone.replace(
            Regex("(\\d)(\\d{3})(\\d{3})(\\d{2})(\\d{2})"),
            "+$1 ($2) $3-$4-$5"
        ))
        binding.emailView.setText(profile.email)

        // A birthday that is already set is shown as dd.MM.yyyy and the field is disabled, with
        // binding.primaryButton given the lock end icon; a null birthday leaves the field
        // editable.
        profile.birthday?.let {
            binding.birthdayView.setText(it.format(DateTimeFormatter.ofPattern("dd.MM.yyyy")))
            binding.birthdayView.isEnabled = false
            binding.primaryButton.setEndIconDrawable(R.drawable.ic_lock)
        }

        profile.gender?.let {
            binding.genderView.setText(getGenderText(it))
        }

        // The loaded profile is handed to the footer's click listener along with the code 9.
        binding.footerLayout.setOnClickListener(DispatchClickListener(this, 9, profile))

        // Right after loading, profile and newProfile are the same instance, so this disables
        // binding.titleView.
        updateSaveButton()
    }

    override fun onError(e: Throwable) {
        // Shows the error through errorsController with an OK label and leaves the current content
        // as it is.
        errorsController.showError(e, getString(R.string.ok))
    }

    override fun onCompleted() {
        viewStateManager.setContentVisible(true)
    }

    override fun onFailure(e: Throwable) {
        // Unlike onError, this replaces the content area with an error state built from the mapped
        // kind and message.
        val errorInfo = errorMapper.mapError(e)
        viewStateManager.showError(errorInfo.kind, errorInfo.message, EditProfileDialogLambda(this, 2))
    }

    override fun onLoggedOut() {
        val intentMenu = Intent(
            this@EditProfileActivity,
            MenuActivity::class.java
        ).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intentMenu)
    }

    fun getGenderText(gender: Gender): String {
        // Written as an exhaustive when over Gender, so a new Gender value will not compile until
        // it gets a branch here.
        return when (gender) {
            Gender.MALE -> getString(R.string.gender_male)
            Gender.FEMALE -> getString(R.string.gender_female)
        }
    }

    fun updateSaveButton() {
        // A blank name or a set nameError disables saving even when other fields differ.
        val profileValid = newProfile.name.isNotEmpty() && !nameError
        val profileChanged = profile.name != newProfile.name || profile.email != newProfile.email
                || profile.birthday != newProfile.birthday || profile.gender != newProfile.gender

        // Enabled only when the profile is valid and at least one of name, email, birthday or
        // gender differs; the phone is not compared.
        binding.titleView.isEnabled = profileValid && profileChanged
    }

    override fun generatedComponent(): Any {
        // Double-checked locking, so the manager is created at most once even if several threads
        // call this at the same time.
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
