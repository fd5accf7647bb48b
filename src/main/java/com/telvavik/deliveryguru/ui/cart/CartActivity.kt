package com.telvavik.deliveryguru.ui.cart

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Toast
import app.actions.CartClickListener
import app.actions.CartItemHolder
import app.actions.CartOptionAction
import app.actions.CartPromoPresenter
import app.actions.ViewListener
import app.actions.ClickAction
import app.actions.PromoEditorActionListener
import app.analytics.Tracker
import app.cart.CartItem
import app.cart.CartManager
import app.cart.CartRequest
import app.data.binding.CartItemBinding
import app.databinding.ActivityCartBinding
import app.dispatch.DispatchLambda
import app.inject.AppComponent
import cartlist.CartRow
import com.bumptech.glide.Glide
import com.telvavik.deliveryguru.App
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.CartValidationResponse
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.ui.checkout.CheckoutActivity
import com.telvavik.deliveryguru.ui.widget.CartButton
import com.telvavik.deliveryguru.utils.AppSchedulers
import com.telvavik.deliveryguru.utils.AppSettings
import com.telvavik.deliveryguru.utils.CartAnalytics
import java.math.BigDecimal

/**
 * The cart: its lines with their counts, the promo codes, the total and the way to checkout. The server checks the
 * cart (prices, stop list, minimum order) before checkout opens.
 */
class CartActivity : app.actions.BaseActivity(0), ViewListener {

    lateinit var binding: ActivityCartBinding

    lateinit var presenter: CartPromoPresenter

    fun presenter(): CartPromoPresenter = presenter

    fun cartManager(): CartManager = cartManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCartBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val component = App.instance.appComponent as AppComponent
        presenter = CartPromoPresenter(cartManager, AppSchedulers(), null, component.promoCodeRepositoryProvider.get(),
            component.regionRepositoryProvider.get(), Tracker())
        binding.closeButton.setOnClickListener(CartClickListener(this, 1))
        binding.checkoutButton.setOnClickListener(CartClickListener(this, 0))
        binding.applyPromoButton.setOnClickListener(CartClickListener(this, 2))
        binding.promoCodeView.setOnEditorActionListener(PromoEditorActionListener(this))
        presenter.attachView(this)
        presenter.subscribeRegion()
        // A repeated order (once, not on a recreation): its available lines become the cart (the others are named), then it is checked.
        if (savedInstanceState == null && intent.hasExtra(PARAM_REPEAT_ORDER_ID)) presenter.disposables.add(presenter.cartRepository.repeat(intent.getLongExtra(PARAM_REPEAT_ORDER_ID, 0))
            .subscribeOn(AppSchedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe({ unavailable ->
                if (unavailable.isNotEmpty()) showMessage(getString(R.string.cart_unavailable, unavailable.joinToString { it.name ?: it.id.toString() }))
                CartOptionAction(this, 1).invoke()
            }, ::showError))
    }

    override fun onDestroy() {
        presenter.detachView(this)
        if (isFinishing) presenter.destroyView(this)
        if (isFinishing) presenter.onDestroy()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Back from sign-in: the cart is checked and checkout opens as if the button were pressed again.
        if (requestCode == REQUEST_AUTH && resultCode == RESULT_OK) {
            cartManager.confirmedPriceRequest = null
            presenter.loadCartTotals()
        }
    }

    fun openCheckout() {
        startActivity(Intent(this, CheckoutActivity::class.java))
    }

    override fun showOrder(cartRequest: CartRequest) {
        val container = binding.itemsContainer
        container.removeAllViews()
        for (item in cartRequest.items) container.addView(row(item))
        binding.emptyView.visibility = if (cartRequest.items.isEmpty()) android.view.View.VISIBLE else android.view.View.GONE
        binding.checkoutButton.isEnabled = cartRequest.items.isNotEmpty()
        // The held promo codes, each with a button that drops it (its tag is the code).
        binding.promoCodesContainer.removeAllViews()
        var discount = BigDecimal.ZERO
        for (code in presenter.promoCodesRepository.promoCodes) {
            discount = discount.add(BigDecimal.valueOf(code.discount))
            val chip = Button(this)
            chip.text = getString(R.string.cart_discount, code.code, format(BigDecimal.valueOf(code.discount)))
            chip.tag = code
            chip.setOnClickListener(CartClickListener(this, 3))
            binding.promoCodesContainer.addView(chip)
        }
        val total = cartRequest.price.subtract(discount).max(BigDecimal.ZERO)
        binding.totalView.text = getString(R.string.cart_total, format(total))
        AppSettings.updateResetPaymentMethod(total.setScale(0, java.math.RoundingMode.UP).toInt())
    }

    /**
     * A cart line (item_cart): its count with minus and plus (minus at one takes the line off); swiped open it shows
     * delete (DispatchLambda 2 logs it and totals the cart again); a tap opens the line's card (ClickAction 0).
     */
    private fun row(item: CartItem): View {
        val row = CartItemBinding.bind(layoutInflater.inflate(R.layout.item_cart, binding.itemsContainer, false))
        row.nameText.text = item.menuItem.name
        row.descriptionText.text = item.menuItem.modifierGroups.flatMap { it.modifiers }
            .filter { modifier -> item.data.modifiers.any { it.id == modifier.id } }.joinToString { it.name }
        row.priceText.text = format(item.totalPrice().divide(BigDecimal.valueOf(item.count.toLong())))
        row.countText.text = getString(R.string.cart_item_count, item.count)
        row.totalText.text = format(item.totalPrice())
        Glide.with(row.imageView).load(item.menuItem.imageUrl).into(row.imageView)
        row.cartButton.setCount(item.count)
        row.cartButton.setPlusEnabled(item.count < item.menuItem.maxCount)
        row.cartButton.setClickListener(object : CartButton.ClickListener {
            override fun onAddClick(button: CartButton) = cartManager.add(item.menuItem, item.groupId, item.data.modifiers)

            override fun onRemoveClick(button: CartButton) {
                if (item.count == 1) CartAnalytics.reportEvent("cart item deleted", mapOf("WayToDelete" to "ByCounter"))
                cartManager.remove(item)
            }
        })
        row.itemLayout.setOnClickListener {
            cartManager.changeLine(item, 0)
            DispatchLambda(2, CartItemHolder(CartItemHolder.Callback(cartManager))).invoke()
        }
        row.contentLayout.setOnClickListener(ClickAction(item, this, CartRow(item), 0))
        return row.root
    }

    override fun showCartValidation(cartValidationResponse: CartValidationResponse) {
        when {
            cartValidationResponse.errorMenuItems.isNotEmpty() -> showMessage(getString(R.string.cart_unavailable,
                cartValidationResponse.errorMenuItems.joinToString { it.name ?: it.id.toString() }))
            !cartValidationResponse.canOrder -> showMessage(getString(R.string.cart_min_order,
                format(BigDecimal.valueOf(cartValidationResponse.minOrderPrice))))
            else -> openCheckout()
        }
    }

    override fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    /** The list already holds the most codes the region allows: the user may replace them with the new one. */
    override fun onPageChanged(position: Int) {
        AlertDialog.Builder(this)
            .setMessage(getString(R.string.cart_promo_replace, position))
            .setPositiveButton(android.R.string.ok) { _, _ -> CartOptionAction(this, 6).invoke() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /** A promo code and points can't go together here: the user confirms the code (points are switched off). */
    override fun showPrompt(code: String, status: Boolean) {
        if (!status || !AppSettings.orderDetails.usingPoints) {
            CartOptionAction(this, 6).invoke()
            return
        }
        AlertDialog.Builder(this)
            .setTitle(code)
            .setMessage(R.string.cart_promo_points)
            .setPositiveButton(android.R.string.ok) { _, _ -> CartOptionAction(this, 6).invoke() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    override fun showItems(products: ArrayList<*>) {}

    override fun onRegionSelected(region: Region) {
        binding.checkoutButton.isEnabled = region.isOpened && cartManager.items.isNotEmpty()
        presenter.refreshCart()
    }

    override fun showEmptyState() {
        binding.emptyView.visibility = android.view.View.VISIBLE
    }

    override fun showError(throwable: Throwable) {
        showMessage(throwable.message ?: throwable.javaClass.simpleName)
    }

    override fun showProgress() {
        binding.progressView.visibility = android.view.View.VISIBLE
    }

    override fun hideProgress() {
        binding.progressView.visibility = android.view.View.GONE
    }

    override fun dismissDialog() {}

    companion object {
        const val PARAM_REPEAT_ORDER_ID = "PARAM_REPEAT_ORDER_ID"

        const val REQUEST_AUTH = 83

        /** A price as the cart screen shows it ("450 RUB"). */
        fun format(amount: BigDecimal) = amount.setScale(2, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + " " + AppSettings.getCurrency().name
    }
}
