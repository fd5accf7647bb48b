/*
 * Collects a delivery address in a form: it inflates the layout, checks that every required view
 * is present, groups the views into a FormLayoutBinding, fills the fields from
 * AppSettings.orderAddress and wires up the listeners. The presenter is created and attached only
 * after all views are wired, so its calls back into finishWithResult or showErrorToast find the
 * binding ready. onDestroy detaches it, and tears it down fully only when the activity is
 * finishing. The lazily built component manager is shared across threads and guarded by
 * double-checked locking.
 */
package com.telvavik.deliveryguru.ui.checkout.shipping

import actions.HmsActionListener
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import app.ui.base.BaseControllerActivity
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.utils.AppSettings
import com.telvavik.deliveryguru.utils.BackClickListener
import com.telvavik.deliveryguru.utils.Currency
import common.ActionContainerObserver
import common.InjectionListener
import dagger.hilt.internal.GeneratedComponentManager
import app.data.binding.FormLayoutBinding
import app.data.binding.TitleBarBinding
import deliveryaddress.AddressClickListener
import deliveryaddress.DeliveryAddressPresenter
import deliveryaddress.DeliveryAddressView
import javax.inject.Inject
import managers.ActivityComponentManager
import services.GoogleServicesAvailableChecker
import app.checkout.FormTextWatcher
import androidx.viewbinding.ViewBindings

class DeliveryAddressActivity : BaseControllerActivity(), DeliveryAddressView, GeneratedComponentManager<Any> {

    /**
     * Volatile, so that a thread passing the unlocked null check in generatedComponent sees a
     * fully assigned manager.
     */
    @Volatile
    private var componentManager: ActivityComponentManager? = null

    private val componentManagerLock = Any()

    var injected = false

    @Inject
    lateinit var presenter: DeliveryAddressPresenter

    lateinit var binding: FormLayoutBinding

    /**
     * Registered in the initializer so it is in place when ComponentActivity dispatches
     * context-available listeners at the start of onCreate.
     */
    init {
        addOnContextAvailableListener(InjectionListener(this, 5))
    }

    companion object {
        /**
         * Never returns null; an EditText whose text is null yields "".
         */
        @JvmStatic
        fun readEditText(editText: EditText): String {
            return editText.text?.toString() ?: ""
        }
    }

    override val titleResId: Int
        get() = R.string.checkout_address

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent and no attachment, so the root gets no layout params until
        // setContentView.
        val view = layoutInflater.inflate(R.layout.activity_delivery_address, null, false)

        // Returning Nothing lets each elvis below produce a non-null view, or throw with the
        // resource entry name.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val submitButton = ViewBindings.findChildViewById(view, R.id.da_save) as AppCompatButton? ?: missingView(R.id.da_save)
        val addressEdit = ViewBindings.findChildViewById(view, R.id.da_address) as TextInputEditText? ?: missingView(R.id.da_address)
        // The result is discarded; the lookup only makes a layout that lacks this view fail here
        // rather than later.
        ViewBindings.findChildViewById(view, R.id.da_address_layout) as TextInputLayout? ?: missingView(R.id.da_address_layout)
        ViewBindings.findChildViewById(view, R.id.da_app_bar) as AppBarLayout? ?: missingView(R.id.da_app_bar)
        val commentField = ViewBindings.findChildViewById(view, R.id.da_comment) as TextInputEditText? ?: missingView(R.id.da_comment)
        val entranceField = ViewBindings.findChildViewById(view, R.id.da_entrance) as TextInputEditText? ?: missingView(R.id.da_entrance)
        val entranceIntercomContainer = ViewBindings.findChildViewById(view, R.id.entranceIntercomContainer) as LinearLayout? ?: missingView(R.id.entranceIntercomContainer)
        val apartmentField = ViewBindings.findChildViewById(view, R.id.da_flat) as TextInputEditText? ?: missingView(R.id.da_flat)
        val floorField = ViewBindings.findChildViewById(view, R.id.da_floor) as TextInputEditText? ?: missingView(R.id.da_floor)
        val intercomField = ViewBindings.findChildViewById(view, R.id.da_intercom) as TextInputEditText? ?: missingView(R.id.da_intercom)
        val toolbarView = ViewBindings.findChildViewById<View>(view, R.id.da_title_bar) ?: missingView(R.id.da_title_bar)
        val toolbarBinding = TitleBarBinding.bind(toolbarView)
        ViewBindings.findChildViewById(view, R.id.da_frame) as RelativeLayout? ?: missingView(R.id.da_frame)
        // Assumes the layout root is a FrameLayout; any other root throws ClassCastException.
        val root = view as FrameLayout
        ViewBindings.findChildViewById(view, R.id.toolbar_title) as TextView? ?: missingView(R.id.toolbar_title)
        val actionBar = ViewBindings.findChildViewById(view, R.id.toolbar) as Toolbar? ?: missingView(R.id.toolbar)

        binding = FormLayoutBinding(
            root, submitButton, addressEdit, commentField, entranceField, entranceIntercomContainer,
            apartmentField, floorField, intercomField, toolbarBinding, root, actionBar
        )
        setContentView(root)

        setSupportActionBar(binding.actionBar)
        binding.actionBar.setNavigationIcon(R.drawable.ic_close)

        // The entrance and intercom row shows only for RUB or KGS; for any other currency,
        // isVisible = false sets it GONE.
        binding.entranceIntercomContainer.isVisible = listOf(Currency.RUB, Currency.KGS).contains(AppSettings.currency)

        // Added before the fill below, so the setText calls there also reach this watcher.
        binding.addressEdit.addTextChangedListener(FormTextWatcher(1, this))

        val orderAddress = AppSettings.orderAddress
        // When no saved address exists, only the address field is set, to "", and the other fields
        // keep their layout defaults.
        if (orderAddress != null) {
            binding.addressEdit.setText(orderAddress.address())
            binding.entranceField.setText(orderAddress.entrance)
            binding.intercomField.setText(orderAddress.intercom)
            binding.floorField.setText(orderAddress.floor)
            binding.apartmentField.setText(orderAddress.apartment)
            binding.commentField.setText(orderAddress.comment)
        } else {
            binding.addressEdit.setText("")
        }

        val actionContainer = binding.toolbarBinding.actionContainer
        val actionListener = HmsActionListener(7, this)
        // The action container is handed to the observer so that the services check can change it
        // later.
        GoogleServicesAvailableChecker.observe(this, ActionContainerObserver(actionListener, 7, actionContainer))

        actionContainer.findViewById<View>(R.id.back_button).setOnClickListener(BackClickListener(this))

        binding.submitButton.setOnClickListener(AddressClickListener(this, 0))
        binding.addressEdit.setOnClickListener(AddressClickListener(this, 1))
        // Assigned here, after wiring, so this constructed instance is the one that is attached
        // and later torn down.
        presenter = DeliveryAddressPresenter()
        presenter.attachView(this)
    }

    override fun onDestroy() {
        // The guard covers an onCreate that threw, for example from missingView, before the
        // presenter was assigned.
        if (::presenter.isInitialized) {
            presenter.detachView(this)
            // destroyView and onDestroy run only when the activity is finishing, not on a destroy
            // such as a configuration change.
            if (isFinishing) {
                presenter.destroyView(this)
                presenter.onDestroy()
            }
        }
        super.onDestroy()
    }

    override fun finishWithResult() {
        // Sets RESULT_OK before finish, so the caller receives an OK result.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun showErrorToast() {
        Toast.makeText(this, R.string.delivery_address_error, Toast.LENGTH_LONG).show()
    }

    override fun generatedComponent(): Any {
        // The first check skips the lock once the manager exists; the second stops two threads
        // that both saw null from each building one.
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }
}
