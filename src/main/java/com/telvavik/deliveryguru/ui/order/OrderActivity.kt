/*
 * Shows one placed order's details and lets the user cancel or repeat it. Shown details are
 * prices, items, shipping, payment, contact, status and progress. onCreate binds the layout's
 * views by id into OrderDetailsBinding, then loadOrderFromIntent asks the presenter for the order
 * named by the intent extras. The presenter answers through the OrderEventListener callbacks:
 * loading state, errors, and onOrderUpdated. onOrderUpdated fills the views and arms a timer that
 * hides the cancel button once the region's cancellation period has run out. The order and
 * ordersQuantity it stores are read later by the cancel menu item and by onRepeatChecked.
 */
package com.telvavik.deliveryguru.ui.order

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import app.actions.BaseActivity
import app.data.binding.OrderDetailsBinding
import bundles.getLongOrNull
import compat.ColorHelper
import colors.ColorStateLists
import com.google.android.gms.internal.measurement.CompositeBinding
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.Order
import com.telvavik.deliveryguru.data.api.models.OrderItem
import com.telvavik.deliveryguru.data.api.models.Profile
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.entity.ShippingType
import com.telvavik.deliveryguru.ui.cart.CartActivity
import com.telvavik.deliveryguru.ui.widget.OrderStepView
import com.telvavik.deliveryguru.ui.widget.styles.StyledTextView
import com.telvavik.deliveryguru.utils.Analytics
import com.telvavik.deliveryguru.utils.AppSettings
import com.telvavik.deliveryguru.utils.DiscountFormatter
import com.telvavik.deliveryguru.utils.LocationUtils
import compat.TextViewTintCompat
import contacts.ContactLayoutBinding
import databinding.*
import databinding.PriceContainerBinding
import app.ui.menu.AppDialogBuilder
import dividers.DividerBinding
import timber.log.Timber
import app.auth.ApiException
import notifications.NotificationsChecker
import numbers.isPositiveDiscount
import numbers.isZero
import app.orders.events.OrderEventListener
import orderdetails.OrderPresenter
import prices.formatAsPriceWithCurrency
import shipping.ShippingContainerBinding
import app.checkout.ViewStateManager
import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit
import androidx.viewbinding.ViewBindings

/**
 * Screen for a single order. It reacts to presenter events and to the options menu, and it holds
 * the most recently shown order as its state.
 */
class OrderActivity : BaseActivity(3), OrderEventListener {

    /**
     * Receives the load, cancel and repeat requests; its results come back through the overridden
     * listener methods below.
     */
    lateinit var presenter: OrderPresenter
    /**
     * Assigned in onCreate before any other member reads it, so the callbacks and menu handlers
     * rely on onCreate having run first.
     */
    lateinit var binding: OrderDetailsBinding
    /**
     * Switches between the loading, error and content states of contentContainer and content.
     */
    lateinit var viewStateManager: ViewStateManager
    /**
     * Stays null until the first onOrderUpdated. The cancel menu item and onRepeatChecked do
     * nothing while it is null.
     */
    var order: Order? = null
    /**
     * In milliseconds, converted from the region's seconds; read by the cancel-button timer in
     * onOrderUpdated.
     */
    var cancellationPeriod: Long = 0
    /**
     * Total order count from the last update, passed to the cancel handler and logged with the
     * repeat-order analytics event.
     */
    var ordersQuantity: Int = 0

    /** Runs the cancel button's pending hide; emptied when the order is shown again and at destroy. */
    private val cancelHideHandler = Handler(Looper.getMainLooper())

    /**
     * Drops the pending hide before the activity goes, so the delayed runnable cannot touch views
     * after destroy.
     */
    override fun onDestroy() {
        cancelHideHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Inflates the layout, binds its views into OrderDetailsBinding, styles the fixed parts of the
     * screen, then starts the order load.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated without a parent because the root is handed to setContentView further down.
        val view = layoutInflater.inflate(R.layout.activity_order, null, false)

        // Builds the exception thrown when the layout lacks a required view
        fun missingView(parent: View, id: Int) =
            NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        // Each lookup below throws the NullPointerException from missingView as soon as a required
        // id is absent, so a layout mismatch fails at creation rather than later at first use.
        val cancelButton = ViewBindings.findChildViewById<StyledTextView>(view, R.id.cancelButton)
            ?: throw missingView(view, R.id.cancelButton)
        val comment = ViewBindings.findChildViewById<TextView>(view, R.id.comment)
            ?: throw missingView(view, R.id.comment)
        val commentTitle = ViewBindings.findChildViewById<TextView>(view, R.id.commentTitle)
            ?: throw missingView(view, R.id.commentTitle)
        // The contact block is looked up first as a plain View, and its children are then searched
        // inside it rather than in the whole layout.
        val contactView = ViewBindings.findChildViewById<View>(view, R.id.contactLayout)
            ?: throw missingView(view, R.id.contactLayout)
        val contactRoot = contactView as FrameLayout
        val contactIcon = ViewBindings.findChildViewById<AppCompatImageView>(contactView, R.id.contactIcon)
            ?: throw missingView(contactView, R.id.contactIcon)
        val contactRightArrow = ViewBindings.findChildViewById<AppCompatImageView>(contactView, R.id.contactRightArrow)
            ?: throw missingView(contactView, R.id.contactRightArrow)
        val contactSubtitle = ViewBindings.findChildViewById<TextView>(contactView, R.id.contactSubtitle)
            ?: throw missingView(contactView, R.id.contactSubtitle)
        val contactTitle = ViewBindings.findChildViewById<TextView>(contactView, R.id.contactTitle)
            ?: throw missingView(contactView, R.id.contactTitle)
        val contactLayout = ContactLayoutBinding(contactRoot, contactIcon, contactRightArrow, contactSubtitle, contactTitle)
        val content = ViewBindings.findChildViewById<LinearLayout>(view, R.id.content)
            ?: throw missingView(view, R.id.content)
        val contentContainer = ViewBindings.findChildViewById<FrameLayout>(view, R.id.contentContainer)
            ?: throw missingView(view, R.id.contentContainer)
        val expectedTimeContainer = ViewBindings.findChildViewById<LinearLayoutCompat>(view, R.id.expectedTimeContainer)
            ?: throw missingView(view, R.id.expectedTimeContainer)
        val expectedTimeView = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.expectedTimeView)
            ?: throw missingView(view, R.id.expectedTimeView)
        val googlePayView = ViewBindings.findChildViewById<LinearLayout>(view, R.id.googlePayView)
            ?: throw missingView(view, R.id.googlePayView)
        val itemsContainer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.itemsContainer)
            ?: throw missingView(view, R.id.itemsContainer)
        val toolbarView = ViewBindings.findChildViewById<View>(view, R.id.layoutToolbar)
            ?: throw missingView(view, R.id.layoutToolbar)
        val layoutToolbar = CompositeBinding.bind(toolbarView)
        // The result is not kept; the lookup only enforces that the icon exists in the layout.
        ViewBindings.findChildViewById<View>(view, R.id.notificationsDisabledIcon)
            ?: throw missingView(view, R.id.notificationsDisabledIcon)
        val notificationsDisabledMessage = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.notificationsDisabledMessage)
            ?: throw missingView(view, R.id.notificationsDisabledMessage)
        // Likewise only checked for presence; the message container found above is what gets shown
        // or hidden.
        ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.notificationsDisabledText)
            ?: throw missingView(view, R.id.notificationsDisabledText)
        val paymentMethodView = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.paymentMethodView)
            ?: throw missingView(view, R.id.paymentMethodView)
        val peopleCount = ViewBindings.findChildViewById<TextView>(view, R.id.peopleCount)
            ?: throw missingView(view, R.id.peopleCount)
        val dividerView = ViewBindings.findChildViewById<View>(view, R.id.peopleCountDivider)
            ?: throw missingView(view, R.id.peopleCountDivider)
        val peopleCountDivider = DividerBinding(dividerView)
        val peopleCountLayout = ViewBindings.findChildViewById<FrameLayout>(view, R.id.peopleCountLayout)
            ?: throw missingView(view, R.id.peopleCountLayout)
        val priceView = ViewBindings.findChildViewById<View>(view, R.id.priceContainer)
            ?: throw missingView(view, R.id.priceContainer)
        val priceContainer = PriceContainerBinding.bind(priceView)
        val repeatButton = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.repeatButton)
            ?: throw missingView(view, R.id.repeatButton)
        // The inflated root itself serves as the binding root and the constraint layout, which is
        // why rootLayout is passed twice below.
        val rootLayout = view as ConstraintLayout
        val shippingView = ViewBindings.findChildViewById<View>(view, R.id.shippingContainer)
            ?: throw missingView(view, R.id.shippingContainer)
        val shippingRoot = shippingView as LinearLayout
        val shippingLabel = ViewBindings.findChildViewById<AppCompatTextView>(shippingView, R.id.shippingLabel)
            ?: throw missingView(shippingView, R.id.shippingLabel)
        val shippingText1 = ViewBindings.findChildViewById<TextView>(shippingView, R.id.shippingText1)
            ?: throw missingView(shippingView, R.id.shippingText1)
        val shippingText2 = ViewBindings.findChildViewById<TextView>(shippingView, R.id.shippingText2)
            ?: throw missingView(shippingView, R.id.shippingText2)
        val shippingContainer = ShippingContainerBinding(shippingRoot, shippingLabel, shippingText1, shippingText2)
        val stepView = ViewBindings.findChildViewById<OrderStepView>(view, R.id.stepView)
            ?: throw missingView(view, R.id.stepView)
        val statusView = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.statusView)
            ?: throw missingView(view, R.id.statusView)

        // The argument order must match the OrderDetailsBinding constructor exactly, since views
        // of the same type could be swapped without a compile error.
        binding = OrderDetailsBinding(
            rootLayout, cancelButton, comment, commentTitle, contactLayout,
            content, contentContainer, expectedTimeContainer, expectedTimeView,
            googlePayView, itemsContainer, layoutToolbar, notificationsDisabledMessage,
            paymentMethodView, peopleCount, peopleCountDivider, peopleCountLayout,
            priceContainer, repeatButton, rootLayout, shippingContainer, stepView, statusView
        )
        setContentView(rootLayout)

        // Created before loadOrderFromIntent runs, because the presenter callbacks immediately
        // start toggling loading state through it.
        viewStateManager = ViewStateManager(binding.contentContainer, binding.content)

        setSupportActionBar(binding.layoutToolbar.c as Toolbar)

        (binding.layoutToolbar.c as Toolbar).setNavigationIcon(R.drawable.ic_arrow_back)

        // Tints the shipping label's compound drawables with the button color state list, using a
        // different call depending on the API level.
        val shippingLabelView = binding.shippingContainer.shippingLabel
        val tintList = ColorStateLists.get(R.color.colorStateButton, this)
        // On API 24 and above the tint is set through TextViewTintCompat; older devices use the
        // AppCompat text view's support method instead.
        if (Build.VERSION.SDK_INT >= 24) {
            TextViewTintCompat.setCompoundDrawableTintList(shippingLabelView, tintList)
        } else {
            shippingLabelView.setSupportCompoundDrawablesTintList(tintList)
        }
        binding.contactLayout.contactIcon.imageTintList = ColorStateLists.get(R.color.colorStateButton, this)

        // The people-count row and its divider appear only when the mobile resource flag and the
        // AppSettings switch are both true.
        val showPeopleCount = resources.getBoolean(R.bool.mobile) && AppSettings.personCountEnabled
        binding.peopleCountLayout.visibility = if (showPeopleCount) View.VISIBLE else View.GONE
        binding.peopleCountDivider.root.visibility = if (showPeopleCount) View.VISIBLE else View.GONE

        // The VAT line is hidden when the configured message is empty, and otherwise shows that
        // text.
        binding.priceContainer.vatMessage.apply {
            visibility = if (AppSettings.vatMessage.isNotEmpty()) View.VISIBLE else View.GONE
            text = AppSettings.vatMessage
        }

        // Tapping the banner opens this app's system details page, where notifications can be
        // switched back on.
        binding.notificationsDisabledMessage.setOnClickListener {
            startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
            )
        }

        // Called last so the views and viewStateManager exist before the presenter can respond.
        loadOrderFromIntent()
    }

    /**
     * Adds the order menu, which holds the cancel-order action, on top of whatever the base class
     * adds.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.order_menu, menu)
        return true
    }

    /**
     * The cancel action asks for confirmation before calling the presenter. Other items fall
     * through to BaseActivity.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            R.id.action_cancel_order -> {
                // With no order loaded yet the dialog is skipped, but the item still counts as
                // handled.
                order
                    ?.let { order ->
                        dialogsController
                            .show(
                                AppDialogBuilder(this@OrderActivity)
                                    .apply {
                                        iconResId = R.drawable.ic_warning
                                        setTitle(R.string.cancel_order_dialog_title)
                                        setMessage(R.string.cancel_order_dialog_message)
                                        // The close button has an empty action, so it only
                                        // dismisses the dialog.
                                        addButton(R.string.close) {}
                                        // Captures the order from when the menu was tapped, not
                                        // any newer one delivered before the button is pressed.
                                        addButton(R.string.cancel_order) { presenter.cancelOrder(order) }
                                    }
                                    .build()
                            )
                    }
                // Returned whether or not a dialog was shown, which keeps the base class from also
                // handling this id.
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    /**
     * Rechecks notification permission on every resume, so the banner goes away after the user
     * returns from settings with notifications enabled.
     */
    override fun onResume() {
        super.onResume()
        binding.notificationsDisabledMessage.run {
            NotificationsChecker(this@OrderActivity).isEnabled().let {
                // The banner is visible only while notifications are disabled.
                visibility = if (!it) View.VISIBLE
                else View.GONE
            }
        }
    }

    /**
     * Reads the order id and source flag from the intent and starts the load; also used as the
     * retry action in onError.
     */
    fun loadOrderFromIntent() {
        // Throws IllegalStateException when the extras are missing or the id is absent, because
        // the screen has no order to show without it.
        val orderId = intent.extras?.getLongOrNull("PARAM_ORDER_ID")
            ?: throw IllegalStateException()
        // The boolean throws only when there are no extras at all; with extras present but no key,
        // Bundle.getBoolean returns false.
        presenter.loadOrder(intent.extras?.getBoolean("PARAM_FROM_ACTIVE_ORDERS")
            ?: throw IllegalStateException(), orderId)
    }

    /**
     * Load finished: the loading indicator is turned off.
     */
    override fun onFinished() {
        viewStateManager.setLoading(false)
    }

    /**
     * Load started: the loading indicator is turned on.
     */
    override fun onStarted() {
        viewStateManager.setLoading(true)
    }

    /**
     * Also switches to the loading state, the same as onStarted.
     */
    override fun onStopped() {
        viewStateManager.setLoading(true)
    }

    /**
     * Shows the content view without rebinding data; the last values stay on screen.
     */
    override fun onResumed() {
        viewStateManager.showContent()
    }

    /**
     * Redraws the whole screen from one order snapshot. It can run repeatedly, so every view is
     * set explicitly, including the ones it hides.
     */
    override fun onOrderUpdated(
        order: Order,
        region: Region,
        profile: Profile,
        ordersQuantity: Int
    ) {
        // Stored first so the menu and repeat handlers see the order that is now on screen.
        this.order = order
        this.ordersQuantity = ordersQuantity
        viewStateManager.showContent()

        // Rebound on every update so the click handlers capture the current order, quantity and
        // region.
        binding.repeatButton.setOnClickListener { presenter.repeatOrder(order) }
        binding.cancelButton.setOnClickListener { presenter.onCancelClicked(order, ordersQuantity, region) }

        // Kept for the cancel-button timer at the end of this method (the region gives seconds).
        cancellationPeriod = TimeUnit.SECONDS.toMillis(region.orderCancellationPeriod())

        // The title is the order_number string filled with the order's number.
        setTitle(getString(R.string.order_number, order.number))
        // oldPrice shows the items subtotal and totalPrice shows the final amount.
        binding.priceContainer.oldPrice.text = formatAsPriceWithCurrency(order.itemsPrice)
        binding.priceContainer.totalPrice.text = formatAsPriceWithCurrency(order.totalPrice)
        binding.priceContainer.discountName.text = order.firstDiscountName
        binding.priceContainer.discountPrice.text = formatAsPriceWithCurrency(order.totalDiscount)

        // The delivery fee row and its label appear only when the fee passes isPositiveDiscount.
        val hasDeliveryPrice = order.deliveryPrice.isPositiveDiscount
        binding.priceContainer.deliveryPriceName.visibility = if (hasDeliveryPrice) View.VISIBLE else View.GONE
        binding.priceContainer.deliveryPriceView.visibility = if (hasDeliveryPrice) View.VISIBLE else View.GONE
        binding.priceContainer.deliveryPriceView.text = formatAsPriceWithCurrency(order.deliveryPrice)

        // A missing bonusPoints object counts as 0.0 used points.
        val hasBonusPoints = (order.bonusPoints?.pointsUsed ?: 0.0).isPositiveDiscount
        binding.priceContainer.bonusPaymentName.visibility = if (hasBonusPoints) View.VISIBLE else View.GONE
        binding.priceContainer.bonusPayment.visibility = if (hasBonusPoints) View.VISIBLE else View.GONE
        // Used points are shown negated. For example, 50 used points are passed as -50f so they
        // read as a deduction.
        binding.priceContainer.bonusPayment.text = LocationUtils.formatPoints(-(order.bonusPoints?.pointsUsed ?: 0.0).toFloat())

        // Expected points follow the same pattern, but they are shown as a positive value.
        val hasExpectedBonusPoints = (order.bonusPoints?.pointsExpected ?: 0.0).isPositiveDiscount
        binding.priceContainer.bonusExpectedName.visibility = if (hasExpectedBonusPoints) View.VISIBLE else View.GONE
        binding.priceContainer.bonusExpected.visibility = if (hasExpectedBonusPoints) View.VISIBLE else View.GONE
        binding.priceContainer.bonusExpected.text = LocationUtils.formatPoints((order.bonusPoints?.pointsExpected ?: 0.0).toFloat())

        // Clears the previous rows so that repeated updates do not duplicate items.
        binding.itemsContainer.removeAllViews()
        order.items.forEach { item -> addItemRow(item, false) }
        // Gifts are added after the regular items, and their rows get the gift label.
        order.gifts.forEach { item -> addItemRow(item, true) }

        // discounts
        val discountName = DiscountFormatter.names(order.discounts)
        // The name and value texts are built from the discount list, then assigned below.
        val discountValue = DiscountFormatter.values(this, order.discounts)
        // With discounts, both discount rows are shown. Without discounts and without a delivery
        // fee or bonus payment, the subtotal header and the subtotal itself are hidden. Otherwise
        // the header is relabelled as the total price.
        if (order.discounts.isNotEmpty()) {
            binding.priceContainer.discountName.visibility = View.VISIBLE
            binding.priceContainer.discountPrice.visibility = View.VISIBLE
        } else if (!hasDeliveryPrice && !hasBonusPoints) {
            binding.priceContainer.priceTitle.visibility = View.GONE
            binding.priceContainer.oldPrice.visibility = View.GONE
        } else {
            binding.priceContainer.priceTitle.setText(R.string.total_price)
        }
        // These assignments come after the text set at 284, so the names built from the discount
        // list are what finally shows.
        binding.priceContainer.discountName.text = discountName
        binding.priceContainer.discountPrice.text = discountValue

        // Hidden by default and shown again below only for a cancelable order that is not
        // cancelled; the timer at the end can hide it again.
        binding.cancelButton.visibility = View.GONE

        // Uses the device's default locale and time zone, for example "14:05, 03.02.2024".
        val dateFormat = SimpleDateFormat("HH:mm, dd.MM.yyyy")

        // A cancelled order shows its update time in the secondary color, and an active order
        // shows its creation time in the accent color.
        if (order.isCancelled) {
            val updatedAt = order.updatedAt()
            binding.statusText.text = getString(R.string.order_status_cancelled, dateFormat.format(updatedAt))
            binding.statusText.setTextColor(ColorHelper.getColor(this, R.color.colorTextSecondary))
        } else {
            val createdAt = order.createdAt()
            binding.statusText.text = getString(R.string.order_status_created, dateFormat.format(createdAt))
            binding.statusText.setTextColor(ColorHelper.getColor(this, R.color.colorAccent))

            if (order.isCancelable) {
                binding.cancelButton.visibility = View.VISIBLE
            }
        }

        // Uses the first time that is present, in this order: expected, then desired, then
        // regulated. With none of them, the whole row is hidden.
        val date: Long? = order.expectedAt() ?: order.desiredAt() ?: order.regulatedAt()
        binding.expectedTimeContainer.visibility = if (date != null) View.VISIBLE else View.GONE
        date?.let {
            val shippingType = order
                .shippingMethod
                ?.type
            // Delivery orders get the delivery-time text and icon. Every other type, including a
            // missing shipping method, gets the pickup-ready wording.
            binding.expectedTimeView.text =
                if (shippingType == ShippingType.DELIVERY)
                    getString(R.string.order_expected_delivery_time, dateFormat.format(it))
                else getString(R.string.order_expected_become, dateFormat.format(it))
            binding.expectedTimeView.setCompoundDrawablesWithIntrinsicBounds(
                if (shippingType == ShippingType.DELIVERY) R.drawable.ic_expected_delivery_time
                else R.drawable.ic_expected_become_time, 0, 0, 0
            )
        }

        // Always formatted as a plain integer, even when the people-count row is hidden.
        binding.peopleCount.text = String.format("%d", order.peopleCount)

        // Only DELIVERY shows the address and its comment. Any other type, or no shipping method,
        // shows the pickup point's name and landmark.
        when (order.shippingMethod?.type) {
            ShippingType.DELIVERY -> {
                binding.shippingContainer.shippingLabel.setText(R.string.order_address_shipping)
                binding.shippingContainer.shippingText1.text = order.shippingMethod?.address?.getAddressString(this)
                binding.shippingContainer.shippingText2.text = order.shippingMethod?.address?.comment
            }
            else -> {
                binding.shippingContainer.shippingLabel.setText(R.string.order_address_pickup)
                binding.shippingContainer.shippingText1.text = order.shippingMethod?.point?.name
                binding.shippingContainer.shippingText2.text = order.shippingMethod?.point?.landmark
            }
        }
        // Checked after the text is set, so a null or empty comment or landmark hides the second
        // line.
        binding.shippingContainer.shippingText2.visibility =
            if (binding.shippingContainer.shippingText2.length() > 0) View.VISIBLE
            else View.GONE

        // Payment method
        binding.googlePayView.visibility = if (order.paymentMethod?.type == "google_pay") View.VISIBLE else View.GONE
        // Text comes from the payment method's name. The Google Pay badge above appears only when
        // the type string is "google_pay".
        binding.paymentMethodView.text = order.paymentMethod?.name

        // The contact row here only displays information, so its arrow is hidden and its
        // background cleared.
        binding.contactLayout.contactRightArrow.visibility = View.GONE
        binding.contactLayout.root.setBackgroundColor(Color.TRANSPARENT)
        // Formats an 11-digit run as a phone number. For example, "12345678901" becomes "+1 (234)
        // 567-89-01"; strings that do not match the pattern are left unchanged.
        binding.contactLayout.contactTitle.text =
            profile.phone.replace(Regex("(\\d)(\\d{3})(\\d{3})(\\d{2})(\\d{2})"), "+\$1 (\$2) \$3-\$4-\$5")
        binding.contactLayout.contactSubtitle.text = order.userName

        // TextUtils.isEmpty covers both null and "". In that case the title and the body are both
        // hidden.
        if (TextUtils.isEmpty(order.comment)) {
            binding.commentTitle.visibility = View.GONE
            binding.comment.visibility = View.GONE
        } else {
            binding.comment.text = order.comment
        }

        // Maps the status string to a progress step for the step view.
        val status = order.status
        val isDeliveryOrder = order
            .shippingMethod
            ?.type == ShippingType.DELIVERY

        // "ready" counts as step 1 for delivery but step 2 for pickup. "cancelled" gives -1, which
        // hides the step view, and unknown statuses give 0.
        val stepsStatuses = when (status) {
            "being_prepared"        -> 1
            "waiting_for_delivery"  -> 2
            "delivering"            -> 2
            "ready"                 -> if (isDeliveryOrder) 1 else 2
            "delivered"             -> 3
            "cancelled"             -> -1
            else -> 0
        }

        // Any non-negative step shows the view with that progress and tells it whether the order
        // is a delivery.
        if (stepsStatuses > -1) {
            binding.stepView.visibility = View.VISIBLE
            binding.stepView.setStepProgress(stepsStatuses, order
                .shippingMethod
                ?.type == ShippingType.DELIVERY)

        } else {
            binding.stepView.visibility = View.GONE
        }
        // Time left to cancel is counted from updatedAt. For example, a 300 s period gives 300000
        // ms; if the order was updated 120000 ms ago, the interval is 180000 ms, which is logged
        // as 3 minutes.
        val elapsed = System.currentTimeMillis() - order.updatedAt()
        // Once the period has passed, the interval is 0, so the hide runs on the next pass of the
        // main loop.
        val interval: Long = if (cancellationPeriod > elapsed) {
            cancellationPeriod - elapsed
        } else 0

        // Each call to onOrderUpdated replaces the pending hide with its own. The hide sets the
        // button to GONE whatever its state is when the delay ends.
        cancelHideHandler.removeCallbacksAndMessages(null)
        cancelHideHandler.postDelayed({
            binding.cancelButton.visibility = View.GONE
        }, interval)

        // Only logs the delay, rounded down to whole minutes.
        Timber.d("hide cancel button after %d minutes", TimeUnit.MILLISECONDS.toMinutes(interval))
    }

    /**
     * Only ApiException failures are shown, in a dialog with an OK button and an empty action. Any
     * other error is ignored here.
     */
    override fun onFailure(error: Throwable) {
        if (error is ApiException) {
            errorsController.showError(error, getString(R.string.ok), false) {}
        }
    }

    /**
     * Maps the error to title and subtitle resources and shows the error state. Its retry reloads
     * the order from the same intent extras.
     */
    override fun onError(error: Throwable) {
        val (titleResId, subtitleResId) = errorMapper.map(error)
        viewStateManager.showError(titleResId, subtitleResId) { loadOrderFromIntent() }
    }

    /**
     * Presenter's answer to a repeat request. Nothing happens if no order has been loaded.
     */
    override fun onRepeatChecked(noneAvailable: Boolean) {
        order?.let { order ->
            if (noneAvailable) {
                // An empty repeat only shows the snackbar. The cart is opened in the else branch.
                topSnackBarManager.show(0L, getString(R.string.no_local_items_present))
            } else {
                // Logs the repeat with the stored order count and number, then opens the cart with
                // the order id so it can be refilled.
                val orderNumber = order.number
                Analytics.logEvent("repeat order", mapOf(
                    "OrdersQuantity" to ordersQuantity,
                    "OrderNumber" to orderNumber)
                )
                val id = order.id
                startActivity(Intent(this, CartActivity::class.java).apply {
                    putExtra("PARAM_REPEAT_ORDER_ID", id)
                })
            }
        }
    }

    /**
     * Inflates one item row into itemsContainer, fills its title, modifiers, price and gift label,
     * then appends a divider after it.
     */
    fun addItemRow(item: OrderItem, isGift: Boolean) {
        // Inflated with attachToRoot false so the returned view is the row itself, and then added
        // by hand.
        val itemView = layoutInflater.inflate(R.layout.item_order_child, binding.itemsContainer, false)
        binding.itemsContainer.addView(itemView)

        val titleView = itemView.findViewById<TextView>(R.id.itemTitle)
        val priceView = itemView.findViewById<TextView>(R.id.itemPrice)
        val itemModifiers = itemView.findViewById<TextView>(R.id.itemModifiers)
        val divider = itemView.findViewById<View>(R.id.divider)
        val textView = itemView.findViewById<TextView>(R.id.giftItem)

        titleView.text = item.menuItem.name

        // A row without modifiers hides that line and removes the price's top margin and the
        // divider's margins, with the price centred vertically.
        if (item.hasModifiers()) {
            itemModifiers.text = item.getModifiersDescription()
        } else {
            itemModifiers.visibility = View.GONE

            val priceLayoutParams = priceView.layoutParams as ViewGroup.MarginLayoutParams
            priceLayoutParams.topMargin = 0

            val priceLayoutParamsLp = priceView.layoutParams as LinearLayout.LayoutParams
            priceLayoutParamsLp.gravity = Gravity.CENTER_VERTICAL

            val dividerLayoutParams = divider.layoutParams as ViewGroup.MarginLayoutParams
            dividerLayoutParams.topMargin = 0
            dividerLayoutParams.bottomMargin = 0
        }

        val price = item.oneItemPrice
        // When the unit price passes isPositiveDiscount, the text is count × price, for example "2
        // × " followed by the formatted 150. Otherwise only the count is shown.
        priceView.text = if (price.isPositiveDiscount)
            "${item.count} \u00D7 ${formatAsPriceWithCurrency(price)}"
        else item.count.toString()

        // The gift label appears only on gift rows. Its text is order_congratulations for a
        // zero-priced item and order_gift otherwise.
        textView.visibility = if (isGift) View.VISIBLE else View.GONE
        textView.setText(if (price.isZero) R.string.order_congratulations else R.string.order_gift)

        // Attached directly to the container, so every row, the last one included, is followed by
        // a divider.
        layoutInflater.inflate(R.layout.row_order_divider, binding.itemsContainer, true)
    }
}
