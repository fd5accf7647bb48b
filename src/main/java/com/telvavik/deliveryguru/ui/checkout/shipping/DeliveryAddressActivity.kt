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

    @Volatile
    private var componentManager: ActivityComponentManager? = null

    private val componentManagerLock = Any()

    var injected = false

    @Inject
    lateinit var presenter: DeliveryAddressPresenter

    lateinit var binding: FormLayoutBinding

    init {
        // Registered in the constructor so injection runs once a context exists, before onCreate.
        addOnContextAvailableListener(InjectionListener(this, 5))
    }

    companion object {
        @JvmStatic
        fun readEditText(editText: EditText): String {
            // A null Editable yields an empty string, so callers never receive null.
            return editText.text?.toString() ?: ""
        }
    }

    override val titleResId: Int
        get() = R.string.checkout_address

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131492905, null, false)

        // Any required view that fails to resolve aborts onCreate, naming the missing resource in
        // the message.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val submitButton = ViewBindings.findChildViewById(view, 2131296345) as AppCompatButton? ?: missingView(2131296345)
        val addressEdit = ViewBindings.findChildViewById(view, 2131296346) as TextInputEditText? ?: missingView(2131296346)
        // Looked up only to confirm the view exists; the result is discarded.
        ViewBindings.findChildViewById(view, 2131296348) as TextInputLayout? ?: missingView(2131296348)
        ViewBindings.findChildViewById(view, 2131296371) as AppBarLayout? ?: missingView(2131296371)
        val commentField = ViewBindings.findChildViewById(view, 2131296501) as TextInputEditText? ?: missingView(2131296501)
        val entranceField = ViewBindings.findChildViewById(view, 2131296640) as TextInputEditText? ?: missingView(2131296640)
        val entranceIntercomContainer = ViewBindings.findChildViewById(view, 2131296641) as LinearLayout? ?: missingView(2131296641)
        val apartmentField = ViewBindings.findChildViewById(view, 2131296670) as TextInputEditText? ?: missingView(2131296670)
        val floorField = ViewBindings.findChildViewById(view, 2131296675) as TextInputEditText? ?: missingView(2131296675)
        val intercomField = ViewBindings.findChildViewById(view, 2131296746) as TextInputEditText? ?: missingView(2131296746)
        val toolbarView = ViewBindings.findChildViewById<View>(view, 2131296758) ?: missingView(2131296758)
        val toolbarBinding = TitleBarBinding.bind(toolbarView)
        ViewBindings.findChildViewById(view, 2131296891) as RelativeLayout? ?: missingView(2131296891)
        val root = view as FrameLayout
        ViewBindings.findChildViewById(view, 2131297065) as TextView? ?: missingView(2131297065)
        val actionBar = ViewBindings.findChildViewById(view, 2131297225) as Toolbar? ?: missingView(2131297225)

        binding = FormLayoutBinding(
            root, submitButton, addressEdit, commentField, entranceField, entranceIntercomContainer,
            apartmentField, floorField, intercomField, toolbarBinding, root, actionBar
        )
        setContentView(root)

        setSupportActionBar(binding.actionBar)
        binding.actionBar.setNavigationIcon(R.drawable.ic_close)

        // Entrance and intercom inputs are shown only when the app currency is RUB or KGS, and
        // hidden for any other currency.
        binding.entranceIntercomContainer.isVisible = listOf(Currency.RUB, Currency.KGS).contains(AppSettings.currency)

        // Attached before the prefill below, so the watcher also sees the initial text set there.
        binding.addressEdit.addTextChangedListener(FormTextWatcher(1, this))

        val orderAddress = AppSettings.orderAddress
        // Fields are prefilled from the saved order address; with none saved, the address is set
        // to empty text, which still passes through the watcher.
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
        GoogleServicesAvailableChecker.observe(this, ActionContainerObserver(actionListener, 7, actionContainer))

        actionContainer.findViewById<View>(R.id.back_button).setOnClickListener(BackClickListener(this))

        binding.submitButton.setOnClickListener(AddressClickListener(this, 0))
        binding.addressEdit.setOnClickListener(AddressClickListener(this, 1))
        presenter = DeliveryAddressPresenter()
        presenter.attachView(this)
    }

    override fun onDestroy() {
        if (::presenter.isInitialized) {
            presenter.detachView(this)
            if (isFinishing) {
                presenter.destroyView(this)
                presenter.onDestroy()
            }
        }
        super.onDestroy()
    }

    override fun finishWithResult() {
        // The launching activity receives RESULT_OK before this screen closes.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun showErrorToast() {
        Toast.makeText(this, R.string.delivery_address_error, Toast.LENGTH_LONG).show()
    }

    override fun generatedComponent(): Any {
        // Double-checked locking: the volatile field and lock ensure only one
        // ActivityComponentManager is created even under concurrent calls.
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
