/*
 * Shows one menu item as a product card and lets the user change how much of it is in the cart.
 * onViewCreated attaches the presenter and builds the view-state manager. It then either binds the
 * item of a cart line found from the "EXTRA_CART_ITEM_ID" argument, or loads the item by "item_id"
 * through the presenter's repository. bindMenuItem fills in the text, image, price and cart
 * controls. Shared state is menuItem with its menuItemSet flag and the optional cartItem: with a
 * line, changeLineCount and updateCartItem act on it, otherwise changeCount and updateCartButtons
 * act on the item's cart count. openModifiers and onActivityResult carry the modifier choice there
 * and back.
 */
package app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.widget.NestedScrollView
import app.actions.ActivityErrorHandler
import app.binding.PriceLayoutBinding
import app.cart.CartItem
import app.cart.CartManager
import app.checkout.ActionWrapper
import app.checkout.ViewStateManager
import app.data.binding.CounterRowBinding
import app.dispatch.ClickHandler
import app.dispatch.DispatchClickListener
import app.dispatch.DispatchLambda
import app.extras.getLongOrNull
import pricing.PriceFormatter
import app.handlers.ActionListener
import callbacks.Mapper
import app.menu.MenuItem
import app.ui.menu.DialogsController
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.internal.measurement.CompositeBinding
import com.telvavik.deliveryguru.ui.widget.CounterView
import com.telvavik.deliveryguru.ui.widget.SquareImageView
import com.telvavik.deliveryguru.utils.AppSettings
import com.telvavik.deliveryguru.utils.ModifierFormatter
import com.telvavik.deliveryguru.utils.ProgressOverlay
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import kotlin.jvm.internal.Ref
import androidx.viewbinding.ViewBindings
import androidx.core.widget.TextViewCompat

/**
 * Product card view; implements the CardsView callbacks bindMenuItem, hideProgress, blockScreen
 * and unblockScreen.
 */
class ProductFragment :
    HiltFragment<CounterRowBinding>(),
    CardsView {
    /**
     * Non-null access to viewBinding; the !! throws a NullPointerException whenever viewBinding is
     * null, such as before createBinding has run.
     */
    private val binding: CounterRowBinding get() = viewBinding!!

    /**
     * These three must be assigned before onViewCreated, which uses presenter and cartManager at
     * once; reading a lateinit earlier throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: ProductPresenter
    lateinit var cartManager: CartManager
    lateinit var dialogsController: DialogsController

    /**
     * Created in onViewCreated; bindMenuItem, hideProgress, blockScreen and unblockScreen all
     * depend on it existing by then.
     */
    private lateinit var viewStateManager: ViewStateManager
    /**
     * Guards onResume, because reading the lateinit menuItem before bindMenuItem has assigned it
     * would throw.
     */
    private var menuItemSet = false
    private lateinit var menuItem: MenuItem
    /**
     * The cart line being edited. It is null when the card opens for a plain menu item, and
     * changeLineCount and onActivityResult replace it.
     */
    private var cartItem: CartItem? = null

    /**
     * Computed once, on the first read in changeCount; a value that is not a Long falls back to -1
     * there.
     */
    private val groupId = lazy(DispatchLambda(23, this))

    /**
     * With a cart line, the counter view and add button are hidden and the line's count, limits
     * and total price are shown. Without one, the buttons reflect the item's total count in
     * cartManager.
     */
    override fun bindMenuItem(menuItem: MenuItem) {
        this.menuItem = menuItem

        menuItemSet = true
        viewStateManager.showContent()

        // updateCartItem reads this.menuItem.maxCount, so the assignment above has to come before
        // this call.
        val cartItemCopy = cartItem
        if (cartItemCopy != null) {
            updateCartItem(cartItemCopy)
        } else {
            updateCartButtons(this.menuItem, animate = false)
        }

        val cartItem = cartItem
        if (cartItem != null) {
            binding.counterView.setVisibility(View.GONE)
            binding.priceLayout.cartButton.showAddButton(false, false)
            binding.priceLayout.cartButton.setClickListener(CompositeBinding(this, 9, cartItem))
            updateCartItem(cartItem)
        } else {
            binding.priceLayout.cartButton.setClickListener(ActionListener(21, this))
        }

        binding.titleView.text = menuItem.name
        binding.descriptionView.text = menuItem.description
        // The description shows only when it is neither null nor empty.
        binding.descriptionView.visibility = if (!menuItem.description.isNullOrEmpty()) View.VISIBLE else View.GONE

        val composition = menuItem.composition
        // With no composition, the container below is hidden, so the description gets a 16 dp
        // bottom margin of its own instead.
        if (composition.isEmpty()) {
            val layoutParams = binding.descriptionView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin = com.bumptech.glide.Dimensions.dpToPx(16)
            binding.descriptionView.layoutParams = layoutParams
        }

        binding.compositionView.text = composition
        binding.compositionContainer.visibility = if (composition.isNotEmpty()) View.VISIBLE else View.GONE

        val portionText = resources.getString(2131886538, menuItem.portion)
        binding.portionView.text = portionText

        val calories = menuItem.calories
        // For example, 250 calories gives "250 " followed by the unit string. The view shows the
        // label on one line and this value on the next, and hides when calories are 0 or below.
        val caloriesValue = String.format("%d %s", calories, getString(2131886194))
        binding.caloriesView.text = "${getString(2131886183)}\n $caloriesValue"
        binding.caloriesView.visibility = if (calories > 0) View.VISIBLE else View.GONE

        // Proteins, fats and carbohydrates each show a label above the value and are hidden when
        // the value text is empty.
        binding.proteinsView.text = "${getString(2131886601)}\n${menuItem.proteins}"
        binding.proteinsView.visibility = if (menuItem.proteins.isNotEmpty()) View.VISIBLE else View.GONE

        binding.fatsView.text = "${getString(2131886316)}\n${menuItem.fats}"
        binding.fatsView.visibility = if (menuItem.fats.isNotEmpty()) View.VISIBLE else View.GONE

        binding.carbohydratesView.text = "${getString(2131886185)}\n${menuItem.carbs}"
        binding.carbohydratesView.visibility = if (menuItem.carbs.isNotEmpty()) View.VISIBLE else View.GONE

        binding.weightView.text = resources.getString(2131886284, menuItem.weight)
        binding.weightView.visibility = if (!menuItem.weight.isNullOrEmpty()) View.VISIBLE else View.GONE

        // Base item price; updateCartItem overwrites it with the line's total when a line is being
        // edited.
        binding.priceLayout.priceView.text = PriceFormatter.format(requireContext(), menuItem.price)

        // Only the plain-item case uses the menu-wide count; a cart line's count was already shown
        // by updateCartItem.
        if (this.cartItem == null) {
            updateCartButtons(menuItem, animate = false)
        }

        val options = RequestOptions()
            .placeholder(2131165547)

        // Glide is bound to the application context, so the request follows the application
        // lifecycle rather than the fragment's. DiskCacheStrategy.NONE skips Glide's disk cache,
        // and the placeholder shows until the image arrives.
        Glide.with(requireContext().applicationContext)
            .load(menuItem.imageUrl)
            .apply(
                RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
            )
            .apply(options)
            .listener(ImageClickBinder(this, menuItem.imageUrl))
            .into(binding.imageView)

        // Both the item's own flag and the global setting must be true to mark the item
        // unavailable.
        val isUnavailable = menuItem.isRestricted && AppSettings.isRestricted()

        // Content is dimmed to half opacity, and the buttons are swapped for the not-available
        // label, only when the item is restricted and isRestricted() returns true.
        binding.content.alpha = if (isUnavailable) 0.5f else 1.0f

        // Exactly one of the not-available label and the buttons container is visible.
        binding.priceLayout.notAvailable.visibility = if (isUnavailable) View.VISIBLE else View.GONE
        binding.priceLayout.buttonsContainer.visibility = if (isUnavailable) View.GONE else View.VISIBLE
    }

    override fun hideProgress() {
        viewStateManager.showProgress(false)
    }

    /**
     * Detaching after the view is gone keeps the presenter from calling back into a destroyed
     * view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView(this)
    }

    /**
     * Re-reads the cart state each time the fragment resumes, but only after an item has been
     * bound, since menuItem is lateinit.
     */
    override fun onResume() {
        super.onResume()
        if (menuItemSet) {
            val cartItem = cartItem
            if (cartItem != null) {
                updateCartItem(cartItem)
            } else {
                updateCartButtons(menuItem, animate = false)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The presenter is attached first, because the item load below goes through presenter.view
        // and the presenter's repository.
        presenter.attachView(this)

        // Must exist before bindMenuItem runs below, since bindMenuItem calls showContent.
        viewStateManager = ViewStateManager(binding.rootView, arrayOf<View>(binding.content))
        binding.modifiersContainer.visibility = View.GONE

        // If the id is absent, or cartManager finds no line for it, cartItem stays null and the
        // item is loaded by "item_id" instead.
        val cartItemId = arguments?.getLongOrNull("EXTRA_CART_ITEM_ID")
        cartItem = cartItemId?.let { cartManager.findItem(it.toLong()) }
        val cartItem = cartItem

        if (cartItem != null) {
            bindMenuItem(cartItem.menuItem)
        } else {
            // Without a cart line, "item_id" is required; a missing value throws
            // IllegalStateException.
            val itemId = arguments?.getLongOrNull("item_id") ?: throw IllegalStateException()

            // Loads the menu item in the background and hands the result to the presenter.
            presenter.view.hideProgress()
            // The query runs on the io scheduler and its result is delivered on the main thread.
            // The disposable goes into the presenter's disposables so the presenter holds the
            // subscription.
            val disposable = presenter.repository.getMenuItem(itemId)
                .subscribeOn(presenter.schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ActionWrapper(ActivityErrorHandler(12, presenter), 24), Mapper(19, false))

            presenter.disposables.add(disposable)
        }

        ProgressOverlay(
            context,
            binding.priceLayout.bottomContainer,
            binding.root,
            2131492932,
            48
        )

        binding.modifiersView.setOnClickListener(ClickHandler(6, this))

        // A mutable boolean shared with the click listener; it starts false, matching the
        // composition text hidden on the next line.
        val compositionState = Ref.BooleanRef()
        binding.compositionView.setVisibility(View.GONE)

        val compositionClickListener = DispatchClickListener(compositionState, 7, this)

        binding.compositionButton.setOnClickListener(compositionClickListener)
    }

    /**
     * Inflates without attaching to the container. missingId is set before each lookup, so when
     * one returns null, return@run leaves the block with missingId naming that view. For example,
     * if caloriesView is found but the next lookup fails, the error reports 2131296444.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): CounterRowBinding {
        val view = inflater.inflate(2131492969, container, false)
        // Every child view is required; the id of the first missing one is reported.
        var missingId = 2131296440
        run {
            val caloriesView = ViewBindings.findChildViewById(view, 2131296440) as TextView? ?: return@run
            missingId = 2131296444
            val carbohydratesView = ViewBindings.findChildViewById(view, 2131296444) as TextView? ?: return@run
            missingId = 2131296504
            val compositionButton = ViewBindings.findChildViewById(view, 2131296504) as AppCompatTextView? ?: return@run
            missingId = 2131296505
            val compositionContainer = ViewBindings.findChildViewById(view, 2131296505) as LinearLayoutCompat? ?: return@run
            missingId = 2131296506
            val compositionView = ViewBindings.findChildViewById(view, 2131296506) as TextView? ?: return@run
            missingId = 2131296517
            val content = ViewBindings.findChildViewById(view, 2131296517) as RelativeLayout? ?: return@run
            missingId = 2131296533
            val counterView = ViewBindings.findChildViewById(view, 2131296533) as CounterView? ?: return@run
            missingId = 2131296569
            val modifiersSubtitle = ViewBindings.findChildViewById(view, 2131296569) as TextView? ?: return@run
            missingId = 2131296570
            val descriptionView = ViewBindings.findChildViewById(view, 2131296570) as TextView? ?: return@run
            missingId = 2131296590
            val imageView = ViewBindings.findChildViewById(view, 2131296590) as SquareImageView? ?: return@run
            missingId = 2131296654
            val fatsView = ViewBindings.findChildViewById(view, 2131296654) as TextView? ?: return@run
            missingId = 2131296836
            val modifiersContainer = ViewBindings.findChildViewById(view, 2131296836) as LinearLayout? ?: return@run
            missingId = 2131296837
            val modifiersTitle = ViewBindings.findChildViewById(view, 2131296837) as TextView? ?: return@run
            missingId = 2131296838
            val modifiersView = ViewBindings.findChildViewById(view, 2131296838) as TextView? ?: return@run
            missingId = 2131296907
            val portionView = ViewBindings.findChildViewById(view, 2131296907) as TextView? ?: return@run
            missingId = 2131296996
            // The price layout is looked up as a plain View and bound by PriceLayoutBinding.bind,
            // which resolves its own children.
            val priceLayoutView = ViewBindings.findChildViewById<View>(view, 2131296996) ?: return@run
            val priceLayout = PriceLayoutBinding.bind(priceLayoutView)
            missingId = 2131297013
            val proteinsView = ViewBindings.findChildViewById(view, 2131297013) as TextView? ?: return@run
            // The inflated root itself is the RelativeLayout; it is passed twice to the binding
            // constructor.
            val root = view as RelativeLayout
            missingId = 2131297069
            // The scroll view only has to exist; it is not kept in the binding.
            ViewBindings.findChildViewById(view, 2131297069) as NestedScrollView? ?: return@run
            missingId = 2131297222
            val titleView = ViewBindings.findChildViewById(view, 2131297222) as TextView? ?: return@run
            missingId = 2131297270
            val weightView = ViewBindings.findChildViewById(view, 2131297270) as TextView? ?: return@run
            return CounterRowBinding(
                root, caloriesView, carbohydratesView, compositionButton,
                compositionContainer, compositionView, content, counterView, modifiersSubtitle,
                descriptionView, imageView, fatsView, modifiersContainer, modifiersTitle,
                modifiersView, portionView, priceLayout, proteinsView, root,
                titleView, weightView
            )
        }
        // Reached only when some lookup above failed.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Add button shown when: a non-countable item has count 0 or less (count 2 hides it), or a
     * countable item has any count except 1 (0 or 3 show it, 1 hides it). Plus stays enabled while
     * the count is below maxCount, so maxCount 5 with count 5 disables it. The counter view shows
     * only for countable items with a count above 1.
     */
    fun updateCartButtons(menuItem: MenuItem, animate: Boolean) {
        val cartCount = cartManager.countOf(menuItem)
        val isEnabled =
            (!menuItem.isCountable() && cartCount <= 0) || (menuItem.isCountable() && cartCount != 1)

        binding.priceLayout.cartButton.showAddButton(isEnabled, animate)
        binding.priceLayout.cartButton.setPlusEnabled(cartCount < menuItem.maxCount)
        binding.priceLayout.cartButton.buttonCounter.setValue(cartCount.toString(), animate)

        binding.counterView.text = cartCount.toString()
        binding.counterView.visibility =
            if (menuItem.isCountable() && cartCount > 1) View.VISIBLE else View.GONE
    }

    /**
     * Works from the line's own count: minus is enabled above 0 and plus below menuItem.maxCount,
     * and the price becomes the line's total. For countable items, the modifiers section shows a
     * placeholder with cleared title and subtitle at a fixed height when the line has no
     * modifiers, and otherwise the formatted list with wrap-content heights.
     */
    fun updateCartItem(cartItem: CartItem) {
        val count = cartItem.data.count
        binding.priceLayout.cartButton.setCount(count)
        binding.priceLayout.cartButton.setMinusEnabled(count > 0)
        binding.priceLayout.cartButton.setPlusEnabled(count < menuItem.maxCount)
        binding.priceLayout.priceView.text = PriceFormatter.format(requireContext(), cartItem.totalPrice())

        if (menuItem.isCountable()) {
            binding.modifiersContainer.visibility = View.VISIBLE

            val modifiers = cartItem.data.modifiers
            if (modifiers.isEmpty()) {
                binding.modifiersView.setText(2131886122)
                TextViewCompat.setTextAppearance(binding.modifiersView, 2131951618)

                val height = resources.getDimensionPixelSize(2131099820)

                binding.modifiersTitle.text = null
                binding.modifiersSubtitle.text = null
                binding.modifiersTitle.layoutParams.height = height
                binding.modifiersSubtitle.layoutParams.height = height
            } else {
                val modifiersText = ModifierFormatter.format(menuItem, modifiers)
                binding.modifiersView.text = modifiersText
                TextViewCompat.setTextAppearance(binding.modifiersView, 2131951992)

                binding.modifiersTitle.setText(2131886700)
                binding.modifiersSubtitle.setText(2131886281)

                binding.modifiersTitle.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                binding.modifiersSubtitle.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }

            // The heights were changed on the existing layout params without setLayoutParams, so a
            // layout pass is requested explicitly.
            binding.modifiersContainer.requestLayout()
        }
    }

    // What the cart button and the modifiers text do
    /** One more (delta 1) or one fewer (-1) of the card's item in the cart, under the card's group. */
    fun changeCount(delta: Int) {
        // Any delta above 0 adds one; 0 or a negative delta removes one. The buttons are then
        // refreshed with animation.
        if (delta > 0) cartManager.add(menuItem, groupId.value as? Long ?: -1L) else cartManager.remove(menuItem)
        updateCartButtons(menuItem, animate = true)
    }

    /** The edited cart line's count up or down; at 0 the line leaves the cart and the card shows 0. */
    fun changeLineCount(line: CartItem, delta: Int) {
        // Builds on the stored cartItem when there is one, so repeated taps accumulate. For
        // example, a line at count 2 with delta -1 asks changeLine for 1. If changeLine returns
        // null, a copy at count 0 that keeps the modifiers, group and id is stored instead.
        val current = cartItem ?: line
        val count = current.data.count + delta
        val edited = cartManager.changeLine(current, count)
            ?: CartItem(current.menuItem, app.cart.CartData(0, current.data.modifiers), current.groupId, current.id)
        cartItem = edited
        updateCartItem(edited)
    }

    /** Opens the modifiers screen for the card's cart line (or its item); the choice comes back in onActivityResult. */
    fun openModifiers() {
        val intent = android.content.Intent(requireContext(), com.telvavik.deliveryguru.ui.modifiers.EditModifiersActivity::class.java)
        val line = cartItem
        // An existing line is identified by its cart id; otherwise the menu item id is sent.
        if (line != null) intent.putExtra("PARAM_CART_ITEM_ID", line.id) else intent.putExtra("PARAM_MENU_ITEM_ID", menuItem.id)
        startActivityForResult(intent, REQUEST_MODIFIERS)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        // Results are ignored unless they carry this request code and RESULT_OK and a line is
        // being edited, or when the extra is missing or of another type.
        super.onActivityResult(requestCode, resultCode, data)
        val line = cartItem
        if (requestCode != REQUEST_MODIFIERS || resultCode != android.app.Activity.RESULT_OK || line == null) return
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val selected = data?.getSerializableExtra("PARAM_SELECTED_MODIFIERS") as? ArrayList<menu.SelectedModifier> ?: return
        // The count is kept at least 1, so a line at 0 returns as 1 with the chosen modifiers,
        // each mapped to a CartModifier id and quantity. If changeLine returns null, cartItem
        // becomes null and the card is not refreshed.
        cartItem = cartManager.changeLine(line, maxOf(line.data.count, 1), selected.map { app.cart.CartModifier(it.id, it.quantity) })
        cartItem?.let { updateCartItem(it) }
    }

    override fun blockScreen() {
        // Shows the progress state; unblockScreen and hideProgress both clear it.
        viewStateManager.showProgress(true)
    }

    override fun unblockScreen() {
        viewStateManager.showProgress(false)
    }

    companion object {
        /**
         * Shared by openModifiers and onActivityResult to recognise the modifier screen's result.
         */
        const val REQUEST_MODIFIERS = 206
    }
}

