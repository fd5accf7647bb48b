/*
 * Shows the payment methods that the current shipping method allows, lets the user pick one, and
 * saves the choice into AppSettings.orderDetails. onCreate builds the presenter, attaches it and
 * asks it to load the region. Once a region arrives, showPaymentMethods shows a view and a
 * PaymentMethodButton for each available method and hides the rest. It then calls
 * bindPaymentMethodSelection, which wires the clicks and lets highlightPaymentType set the
 * selectedButton that confirmSelection reads. Cash change amounts live in the selected state and
 * Int tag of cashChangeButtons, and Google Pay is added only after an asynchronous readiness
 * check, which rebinds the selection.
 */
package com.telvavik.deliveryguru.ui.checkout.paymentmethod

import app.ui.base.BaseControllerActivity
import cart.PriceRequest
import checkout.CheckoutSettings
import app.data.binding.OrderDetailsBinding
import dialog.DialogTextPair
import formatting.formatPrice
import formatting.formatRegionalPrice
import app.deliveryguru.callbacks.AmountRange
import app.deliveryguru.callbacks.BindingItem
import app.deliveryguru.callbacks.PaymentMethodButton
import app.deliveryguru.callbacks.PaymentMethodPresenter
import app.deliveryguru.callbacks.PaymentMethodView
import pricing.toPriceList
import app.checkout.ViewStateManager
import app.dispatch.ActivityInjector
import app.dispatch.DispatchClickListener
import app.inject.AppComponent
import com.telvavik.deliveryguru.App
import dagger.hilt.internal.GeneratedComponentManager
import managers.ActivityComponentManager

import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat

import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.PaymentMethod
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.entity.OrderDetails
import com.telvavik.deliveryguru.entity.ShippingType
import com.telvavik.deliveryguru.utils.AppSettings
import com.telvavik.deliveryguru.utils.CartAnalytics
import com.telvavik.deliveryguru.utils.Currency

import dagger.hilt.android.AndroidEntryPoint

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy

import java.util.Locale

import javax.inject.Inject

/**
 * Implements PaymentMethodView for the presenter and hands out its component through
 * componentManager.
 */
@AndroidEntryPoint
class PaymentMethodActivity : BaseControllerActivity(), PaymentMethodView, GeneratedComponentManager<Any> {
    @JvmField
    var injected = false

    /**
     * Lazy, so the manager is built on the first generatedComponent call rather than at
     * construction.
     */
    private val componentManager by lazy { ActivityComponentManager(this) }

    init {
        // The listener runs once the activity's context is available, which happens inside
        // super.onCreate.
        addOnContextAvailableListener(ActivityInjector(this, 4))
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    private lateinit var binding: OrderDetailsBinding
    /**
     * Filled in the order methods are shown, plus Google Pay later if it is ready;
     * highlightPaymentType finds the selected button here by method type.
     */
    private val methodButtons = mutableListOf<PaymentMethodButton>()
    /**
     * Each button's tag holds its Int amount, which selectChangeFor and confirmSelection compare
     * and read.
     */
    private val cashChangeButtons = mutableListOf<TextView>()
    private lateinit var cardsList: CheckoutSettings
    private lateinit var sbpBindingsList: CheckoutSettings
    /**
     * Only highlightPaymentType assigns this, and every bindPaymentMethodSelection call reaches
     * it, so it is set before any method click can confirm.
     */
    private lateinit var selectedButton: PaymentMethodButton

    @Inject
    lateinit var presenter: PaymentMethodPresenter

    @Inject
    lateinit var googlePaymentRouter: PaymentMethodRouter

    private lateinit var viewStateManager: ViewStateManager

    /** The Google Pay readiness check; ended at destroy so its answer never reaches a closed screen. */
    private var googlePayCheck: Disposable = Disposable.empty()

    override fun showPaymentMethods(region: Region) {
        viewStateManager.clear()
        val orderDetails = AppSettings.orderDetails
        // A missing shipping type falls back to DELIVERY; missing shipping methods give an empty
        // list, so every method button below is hidden.
        val paymentMethods =
            AppSettings.shippingMethods?.paymentMethods(orderDetails.shippingType ?: ShippingType.DELIVERY)
                .orEmpty()
        // Each "other" method gets a plain inflated row with no detail container, so selecting it
        // just confirms and closes.
        paymentMethods.filter { it.isOther }.forEach {
            val methodLayout = layoutInflater.inflate(
                R.layout.item_menu_item_variant,
                binding.trackingRow,
                false
            )
            binding.trackingRow.addView(methodLayout)
            val methodView = methodLayout.findViewById<TextView>(R.id.label)
            methodView.text = (it.name)
            methodButtons.add(PaymentMethodButton(it, methodView, R.drawable.ic_checkout_discount, null))
        }

        paymentMethods.find { it.type == "cash" }?.let {
            binding.cashButton.text = it.name
            val currency = AppSettings.currency
            val price = cartManager.currentPrice().price
            // Banknotes offered as "change for" options, depending on the region's currency
            val cashValues = when (currency) {
                Currency.RUB -> toPriceList(
                    price,
                    listOf(50, 100, 200, 500, 1000, 2000, 5000),
                    listOf(
                        AmountRange(200, 500),
                        AmountRange(2000, 5000)
                    )
                )
                Currency.EUR -> toPriceList(price, listOf(5, 10, 20, 50), listOf(AmountRange(20, 50)))
                Currency.CHF -> toPriceList(price, listOf(10, 20, 50, 100, 200), listOf(AmountRange(20, 50)))
                Currency.GBP -> toPriceList(price, listOf(5, 10, 20, 50, 100), listOf(AmountRange(20, 50)))
                Currency.USD -> toPriceList(
                    price,
                    listOf(20, 50, 100, 200, 500, 1000, 2000, 5000),
                    listOf(
                        AmountRange(20, 50),
                        AmountRange(200, 500),
                        AmountRange(2000, 5000)
                    )
                )
                Currency.KGS -> toPriceList(price, listOf(20, 50, 100, 200, 500, 1000, 2000, 5000), listOf(AmountRange(20, 50), AmountRange(200, 500), AmountRange(2000, 5000)))
            }
            // also passes the Boolean through unchanged; with no amounts the change area is hidden
            // and the cash button gets no container, so highlighting never reveals it.
            val hasCashValues =
                cashValues.isNotEmpty().also { hasValues ->
                    if (hasValues) {
                        for (value in cashValues) {
                            val cashValue = value.toInt()
                            val cashButton =
                                layoutInflater.inflate(
                                    R.layout.item_button_secondary,
                                    binding.summaryContainer,
                                    false
                                ) as TextView
                            binding.summaryContainer.addView(cashButton)
                            cashButton.text = formatRegionalPrice(this, cashValue.toString())
                            cashChangeButtons.add(cashButton)
                            // The Int tag is what selectChangeFor matches against and
                            // confirmSelection casts back with as? Int.
                            cashButton.tag = cashValue
                            cashButton.setOnClickListener {
                                // Tapping an unselected 500 selects it, saves changeFor 500 and
                                // closes the screen; tapping the selected one passes 0, which
                                // matches no tag, so all are cleared and the screen stays open.
                                selectChangeFor(if (cashButton.isSelected) 0 else cashValue)
                                confirmSelection(cashButton.isSelected)
                            }
                        }
                        // Restores the earlier change amount; an amount not in the offered list
                        // selects nothing.
                        orderDetails.changeFor?.let {
                            selectChangeFor(it.toInt())
                        }
                    } else binding.itemsContainer.isGone = true
                }

            methodButtons.add(
                PaymentMethodButton(
                    it,
                    binding.cashButton,
                    R.drawable.ic_checkout_cache,
                    if (hasCashValues) binding.itemsContainer else null
                )
            )
        } ?: run {
            // Without cash, the button, the change area and stepLabel all disappear.
            binding.cashButton.isGone = true
            binding.itemsContainer.isGone = true
            binding.stepLabel.isGone = true
        }
        paymentMethods.find { it.type == "offline_card" }?.let {
            binding.offlineCardButton.text = (it.name)
            methodButtons.add(PaymentMethodButton(it, binding.offlineCardButton, R.drawable.ic_checkout_terminal, null))
        } ?: run {
            binding.offlineCardButton.isGone = true
            binding.divider.isGone = true
        }
        // Built whether or not online cards are offered, so removeCardView and confirmSelection
        // can always reach it; a deletion goes through the confirm dialog and then to
        // presenter.unbindCard.
        cardsList = CheckoutSettings(
            binding.cardsContainer,
            this.dialogsController,
            DialogTextPair(R.string.delete_card, R.string.delete_card_message)
        ) {
            presenter.unbindCard(it)
        }
        paymentMethods.find { it.type == "online_card" }?.let {
            binding.onlineCardButton.text = (it.name)
            // Lists saved cards with orderDetails.card preselected; the card id serves as both
            // item id and value.
            cardsList.renderPaymentList(
                AppSettings.userPaymentBindings.cards.map { binding ->
                    BindingItem(binding.id, binding.label, binding.id)
                },
                orderDetails.card
            )
            methodButtons.add(
                PaymentMethodButton(
                    it,
                    binding.onlineCardButton,
                    R.drawable.ic_checkout_check,
                    binding.cardsContainer
                )
            )
        } ?: run {
            binding.onlineCardButton.isGone = true
            binding.orderStep.isGone = true
        }

        // Same as the cards list, but each SBP item's value is its bindingId as a String.
        sbpBindingsList = CheckoutSettings(
            binding.sbpBindingsContainer,
            this.dialogsController,
            DialogTextPair(R.string.delete_sbp, R.string.delete_sbp_message)
        ) {
            presenter.unbindSbp(it)
        }
        paymentMethods.find { it.type == "sbp" }?.let {
            binding.sbpButton.text = (it.name)
            sbpBindingsList.renderPaymentList(
                AppSettings.userPaymentBindings.sbpBindings.map { binding ->
                    BindingItem(binding.id, binding.label, binding.bindingId.toString())
                },
                orderDetails.sbpBinding
            )
            methodButtons.add(
                PaymentMethodButton(
                    it,
                    binding.sbpButton,
                    R.drawable.ic_sbp,
                    binding.sbpBindingsContainer
                )
            )
        } ?: run {
            binding.sbpButton.isGone = true
            binding.stepProgress.isGone = true
        }

        // The first bind happens before the Google Pay answer, so the other buttons work at once.
        bindPaymentMethodSelection(orderDetails)
        // The Google Pay views stay hidden unless the readiness check reports true.
        binding.headerView.isGone = true
        binding.stepContainer.isGone = true
        binding.stepIcon.isGone = true
        val googlePay = paymentMethods.find { it.type == "google_pay" }
        // Google Pay needs a merchant id, a gateway and a google_pay method; if any is missing the
        // selection is bound a second time.
        if (region.merchantId.isNotEmpty() && region.gateway.isNotEmpty() && googlePay != null) {
            binding.headerView.text = (googlePay.name)
            val router = googlePaymentRouter
            // Single wraps the router's callback. On success or error the selection is rebound
            // from the latest AppSettings.orderDetails, which gives a newly added Google Pay
            // button its listener and highlight.
            googlePayCheck = Single.create<Boolean> { emitter -> router.isReadyToPay(emitter) }
                .subscribeBy(onSuccess = { isReady ->
                    if (isReady) {
                        binding.headerView.isVisible = true
                        binding.stepContainer.isVisible = true
                        binding.stepIcon.isVisible = true
                        methodButtons.add(PaymentMethodButton(googlePay, binding.headerView, R.drawable.ic_google_pay, null))
                    }
                    bindPaymentMethodSelection(AppSettings.orderDetails)
                }, onError = {
                    bindPaymentMethodSelection(AppSettings.orderDetails)
                })
        } else bindPaymentMethodSelection(orderDetails)
        // Points count only when the order uses them; otherwise 0 goes into the price request.
        val points = if (AppSettings.orderDetails.usingPoints) AppSettings.regionSettings.client.points else 0f
        val price = cartManager.calculatePrice(PriceRequest(usingPoints = points))
        binding.noteView.text = getString(R.string.pay_with_description, formatPrice(
            this, price.price
        )
        )
        // Rounds up to whole units, so 123.01 is stored as 124.
        AppSettings.lastPaymentMethodPrice = price.price.setScale(0, java.math.RoundingMode.UP).toInt()
    }

    /**
     * Removes the row tagged with this binding id, or does nothing if no such row exists.
     */
    override fun removeCardView(bindingId: String) {
        val container = cardsList.container
        container.findViewWithTag<View>(bindingId)?.let { container.removeView(it) }
    }

    private fun bindPaymentMethodSelection(details: OrderDetails) {
        methodButtons.forEach { button ->
            // Cash, and cards or SBP with saved bindings, confirm and stay open for the change or the binding;
            // the other methods confirm and close at once.
            button.view.setOnClickListener(DispatchClickListener(this, 3, button))
        }

        // With no saved method, null is highlighted: no button gets a chevron and every detail
        // container is hidden.
        details.paymentMethod?.let {
            highlightPaymentType(it.type)
        } ?: highlightPaymentType(null)
    }

    /**
     * Clears all method-specific fields first, so only the new method's detail survives; switching
     * from a card to cash drops the card.
     */
    fun confirmSelection(dismiss: Boolean) {
        val details = AppSettings.orderDetails
        details.card = null
        details.sbpBinding = null
        details.changeFor = null
        val currentPaymentMethod = details.paymentMethod
        details.paymentMethod = selectedButton.method
        when (selectedButton.method.type) {
            "sbp" -> {
                details.sbpBinding = sbpBindingsList.selectedItem
            }
            "online_card" -> {
                details.card = cardsList.selectedItem
            }
            "cash" -> details.changeFor = cashChangeButtons.find { it.isSelected }?.tag as? Int
        }
        // NewValue is the new type in lowercase; OldValue is added only if the previous method had
        // a type.
        details.paymentMethod?.let {
            val currentType = currentPaymentMethod?.type
            CartAnalytics.reportEvent("checkout changed payment method", mutableMapOf<String, String>()
                .also { current ->
                    current["NewValue"] = it.type.orEmpty().lowercase(Locale.ROOT)
                    currentType?.let { current["OldValue"] = it.lowercase(Locale.ROOT) }
                })
        }
        // Written back to AppSettings, so later reads of orderDetails and paymentMethod see the
        // choice.
        AppSettings.orderDetails = details
        AppSettings.paymentMethod = details.paymentMethod
        // RESULT_OK is set even when the screen stays open for further choices.
        setResult(RESULT_OK)
        if (dismiss) finish()
    }

    /**
     * An amount matching no tag, such as 0, deselects every button.
     */
    fun selectChangeFor(amount: Int) {
        cashChangeButtons.forEach { button ->
            button.isSelected = button.tag == amount
            TextViewCompat.setTextAppearance(
                button,
                if (button.isSelected) R.style.RegularTextSecondary else R.style.RegularTextTertiary
            )
        }
    }

    /**
     * The chosen button gets a right chevron and a visible container; every other container is
     * hidden.
     */
    fun highlightPaymentType(type: String?) {
        methodButtons.forEach { button ->
            val highlight = button.method.type == type
            button.view.setCompoundDrawablesWithIntrinsicBounds(
                button.icon,
                0,
                if (highlight) R.drawable.ic_chevron_right else 0,
                0
            )
            button.container?.let {
                it.visibility = if (highlight) View.VISIBLE else View.GONE
            }
        }
        // If no button matches, a placeholder with an empty PaymentMethod on the cash button keeps
        // selectedButton initialized; confirming then stores that empty method.
        selectedButton = methodButtons.find { it.method.type == type } ?: PaymentMethodButton(
            PaymentMethod(),
            binding.cashButton,
            0,
            null
        )
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun showError() {
        // Uses the application context, so the toast does not depend on this screen staying alive.
        Toast.makeText(applicationContext, R.string.unknown_error, Toast.LENGTH_SHORT).show()
    }

    override val titleResId get() = R.string.payment_method

    /**
     * Each region delivered rebuilds the method list through showPaymentMethods.
     */
    override fun onRegionSelected(region: Region) = showPaymentMethods(region)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OrderDetailsBinding.bind(layoutInflater.inflate(R.layout.activity_payment_method, null, false))
        setContentView(binding.root)
        setSupportActionBar(binding.orderStepView)
        viewStateManager = ViewStateManager(binding.contentContainer, binding.content)
        viewStateManager.setActive(false)
        binding.orderStepView.setNavigationIcon(R.drawable.ic_checkout_back)
        binding.orderStepView.setNavigationOnClickListener { finish() }
        // The presenter is built from the app component's providers and attached before
        // loadRegion, so the view is in place to receive the result.
        val component = App.instance.appComponent as AppComponent
        presenter = PaymentMethodPresenter(component.apiServiceProvider.get(), component.regionRepositoryProvider.get(), component.schedulersProvider.get())
        presenter.attachView(this)
        presenter.loadRegion()
    }

    override fun onDestroy() {
        // Ends the Google Pay check first so its callback cannot touch views; the presenter is
        // always detached but fully torn down only when the activity is finishing.
        googlePayCheck.dispose()
        presenter.detachView(this)
        if (isFinishing) {
            presenter.destroyView(this)
            presenter.onDestroy()
        }
        super.onDestroy()
    }

}
