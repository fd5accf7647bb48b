/*
 * Lets the user pick modifiers for one menu item and returns the choice as an activity result. The
 * item comes either from an existing cart item, whose saved quantities prefill the rows, or from
 * the presenter, which answers through onItemClick; both paths end in bindMenuItem. That method
 * builds a header and one row per modifier for each group and records every row in modifierRows.
 * The group checks, button refresh, selectedModifiers and the price all read that shared state,
 * and each count change re-runs them.
 */
package com.telvavik.deliveryguru.ui.modifiers

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import app.actions.BaseActivity

import modifiers.MenuItemListener
import modifiers.ModifierRow
import modifiers.ModifierRowClickListener
import modifiers.ModifiersPresenter

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.Modifier
import com.telvavik.deliveryguru.data.api.models.ModifierSelectionType
import com.telvavik.deliveryguru.entity.ModifierGroup
import com.telvavik.deliveryguru.ui.widget.CartButton
import com.telvavik.deliveryguru.utils.OverlayHelper
import com.telvavik.deliveryguru.utils.PriceUtils

import app.cart.CartItem

import java.math.BigDecimal

import kotlin.math.max

import app.menu.MenuItem
import menu.SelectedModifier

import pricing.PriceFormatter

import databinding.ActivityEditModifiersBinding

import extensions.getNumber

class EditModifiersActivity : BaseActivity(1), MenuItemListener {

	private lateinit var binding: ActivityEditModifiersBinding

	/**
	 * Rows of every group in the order they were built; group membership is read from each row's
	 * groupId.
	 */
	private val modifierRows: ArrayList<ModifierRow> = ArrayList()
	/**
	 * Group header views keyed by group id, looked up by setGroupRequired to restyle a header.
	 */
	private val groupHeaders: LinkedHashMap<Long, View> = LinkedHashMap()

	private var selectedCartItem: CartItem? = null

	private lateinit var menuItem: MenuItem
	lateinit var presenter: ModifiersPresenter

	companion object {
		/**
		 * Quantity that means "not selected"; every quantity check in this class compares against
		 * it.
		 */
		private const val DEFAULT_VALUE = 0

		fun setCheckVisible(view: View, visible: Boolean) {
			view.findViewById<View>(R.id.check).isVisible = visible
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = ActivityEditModifiersBinding.inflate(layoutInflater)
		setContentView(binding.root)
		getToolbar().setNavigationIcon(R.drawable.vector_ic_close_bordered)


		OverlayHelper(this, binding.priceInfoLayout.bottomContainer, binding.contentFrame, R.layout.layout_popup_modifiers, Gravity.TOP)

		intent.extras?.getNumber("PARAM_CART_ITEM_ID")?.toLong()?.let { cartItemId ->
			val cartItem: CartItem = cartManager.getCartItem(cartItemId)
			bindMenuItem(cartItem, cartItem.menuItem)
		}

		intent.extras?.getNumber("PARAM_MENU_ITEM_ID")?.toLong()?.let { presenter.loadMenuItem(it) }

		binding.priceInfoLayout.cartButton.setText(getString(R.string.done))
		binding.priceInfoLayout.cartButton.setClickListener {
			val result: Intent = Intent()
			// Returns the menu item id together with the rows whose quantity is above zero, copied
			// into an ArrayList for the extra.
			result.putExtra("PARAM_MENU_ITEM_ID", menuItem.id)
			result.putExtra("PARAM_SELECTED_MODIFIERS", ArrayList(selectedModifiers))

			setResult(Activity.RESULT_OK, result)
			finish()
		}
	}



	override fun onItemClick(item: MenuItem) {
		bindMenuItem(null, item)
	}

	/**
	 * Saved quantity of a modifier in the cart item being edited; 0 when no cart item is being
	 * edited or when it does not hold that modifier.
	 */
	private fun getQuantity(modifierId: Long): Int {
		return (selectedCartItem?.cartData?.modifiers ?: emptyList())
				.firstOrNull( predicate = { selectedModifier -> selectedModifier.id == modifierId })
				?.quantity ?: DEFAULT_VALUE
	}

	private fun bindMenuItem(cartItem: CartItem?, menuItem: MenuItem) {
		this@EditModifiersActivity.selectedCartItem = cartItem

		this@EditModifiersActivity.menuItem = menuItem

		binding.title.text = menuItem.name

		for (modifierGroup: ModifierGroup in menuItem.modifierGroups) {
			val groupName: String = modifierGroup.name
			val groupId: Long = modifierGroup.id

			val modifierRowGroup: View = layoutInflater.inflate(R.layout.item_modifiers_group, binding.modifierContainer, false)
			(modifierRowGroup.findViewById<TextView>(R.id.name)).text = groupName
			binding.modifierContainer.addView(modifierRowGroup)
			groupHeaders[groupId] = modifierRowGroup

			val groupModifierRows: ArrayList<ModifierRow> = ArrayList()
			for (modifierIndex: Int in modifierGroup.modifiers.indices) {
				val modifier: Modifier = modifierGroup.modifiers[modifierIndex]

				// Quantitative modifiers become type 2 rows with a count button; all others become
				// type 1 selector rows toggled by tapping the whole row.
				val modifierRow: ModifierRow = if (modifier.quantitative) {
					//TYPE_SPINNER MODIFIER
					val spinnerForm: Int = if (modifierGroup.showImages) R.layout.item_dish_modifiers_card else R.layout.item_dish_modifiers_card_no_image
					val view: View = layoutInflater.inflate(spinnerForm, binding.modifierContainer, false)
					binding.modifierContainer.addView(view)

					val modifierRow: ModifierRow = ModifierRow(view, 2, modifier, modifierGroup.id)

					if (modifierGroup.showImages) {
						Glide.with(this@EditModifiersActivity).load(modifier.image?.thumbUrl)
								.apply(RequestOptions().placeholder(R.drawable.placeholder)).into(view.findViewById<ImageView>(R.id.image))
					}

					view.findViewById<TextView>(R.id.name).text = modifier.name
					view.findViewById<TextView>(R.id.price_text_view).text = PriceFormatter.format(this@EditModifiersActivity, modifier.price)

					// Starts from the saved quantity, clamped so it never goes below 0.
					modifierRow.quantity = max(getQuantity(modifier.id), DEFAULT_VALUE)

					modifierRow.cartButton().setClickListener { rowQuantity ->
						if (modifierRow.quantity != rowQuantity || rowQuantity == DEFAULT_VALUE) {
							modifierRow.quantity = rowQuantity
							// Only a required group is marked when it has nothing chosen.
							setGroupRequired(ModifierSelectionType.isRequired(modifierGroup.selectionType) && getGroupQuantity(modifierGroup.id) <= DEFAULT_VALUE, modifierGroup.id)
							updateGroupButtons(modifierGroup, true)
							updatePrice()
						}
					}

					modifierRow
				} else {
					//TYPE_SELECTOR MODIFIER
					val view: View = layoutInflater.inflate(R.layout.item_filters_checkbox_default, binding.modifierContainer, false)
					binding.modifierContainer.addView(view)

					val modifierRow: ModifierRow = ModifierRow(view, 1, modifier, modifierGroup.id)

					val imageView: ImageView = view.findViewById(R.id.image)
					if (modifierGroup.showImages) {
						Glide.with(this@EditModifiersActivity).load(modifier.image?.thumbUrl)
								.apply(RequestOptions().placeholder(R.drawable.placeholder)).into(imageView)
					} else {
						imageView.visibility = View.GONE
					}

					view.findViewById<TextView>(R.id.name).text = modifier.name
					// Selector rows show a price only when it is above zero, and non-master
					// modifiers get a "+ " prefix before the formatted price.
					if (modifier.price.compareTo(BigDecimal.ZERO) > 0) {
						var priceString: String = PriceFormatter.format(this@EditModifiersActivity, modifier.price)
						if (!modifier.master) {
							priceString = "+ $priceString"
						}
						view.findViewById<TextView>(R.id.price_text_view).text = priceString
					}

					modifierRow
				}
				groupModifierRows.add(modifierRow)
				modifierRows.add(modifierRow)

				// Separators go between modifiers only, so a group of three gets two.
				if (modifierIndex < modifierGroup.modifiers.size - 1) {
					val separatorRow: View = layoutInflater.inflate(R.layout.item_modifiers_separator, binding.modifierContainer, false)
					binding.modifierContainer.addView(separatorRow)
				}
			}

			updateGroupButtons(modifierGroup, false)

			// selector rows of this group
			val groupSelectorRows: List<ModifierRow> = groupModifierRows.filter { modifierRow -> modifierRow.type == 1 }
			if (groupSelectorRows.isNotEmpty()) {
				for (modifierRow: ModifierRow in groupSelectorRows) {
					// The argument order selects between two ModifierRowClickListener
					// constructors, one for groups matching isAndOrAndRequired and one for all
					// others.
					if (ModifierSelectionType.isAndOrAndRequired(modifierGroup.selectionType)) {
						modifierRow.view.setOnClickListener(ModifierRowClickListener(modifierRow, modifierGroup, this))
					} else {
						modifierRow.view.setOnClickListener(ModifierRowClickListener(modifierGroup, modifierRow, this))
					}
				}

				// Preselection goes through performClick so the row listeners apply the group's
				// rules exactly as for a tap: defaults for a new item, saved quantities above 0
				// when editing a cart item.
				for (modifierRow: ModifierRow in groupSelectorRows) {
					if (selectedCartItem == null) {
						if (modifierRow.modifier.isDefault) {
							modifierRow.view.performClick()
						}
					} else {
						val checked: Boolean = getQuantity(modifierRow.modifier.id) > DEFAULT_VALUE
						if (checked) {
							modifierRow.view.performClick()
						}
					}
				}
			}
		}

		updatePrice()

		// Unavailable items hide the done button and show the not-available view instead.
		binding.priceInfoLayout.cartButton.isVisible = !menuItem.unavailable
		binding.priceInfoLayout.notAvailable.isVisible = menuItem.unavailable
	}

	fun clearOtherSelections(row: ModifierRow, group: ModifierGroup) {
		// Only OR and OR_REQUIRED groups are exclusive. Every other row of the group, matched by
		// view identity against the chosen one, is reset to 0, and selector rows lose their check
		// mark.
		if (group.selectionType == ModifierSelectionType.OR_REQUIRED || group.selectionType == ModifierSelectionType.OR) {
			for (modifierRow: ModifierRow in modifierRows.filter { modifierRow -> modifierRow.groupId == group.id }) {
				if (modifierRow.view !== row.view) {
					modifierRow.quantity = DEFAULT_VALUE
					if (modifierRow.type == 1) {
						setCheckVisible(modifierRow.view, false)
					}
				}
			}
		}
	}

	fun setGroupRequired(required: Boolean, id: Long) {
		// Ids with no recorded header are ignored.
		val headerView: View = groupHeaders[id] ?: return

		headerView.findViewById<View>(R.id.required).isVisible = required

		// A required header shows its marker, a bold title and the hover colour; otherwise it gets
		// the medium title on the light background.
		val style: Int = if(required) R.style.Title_Bold_Primary_S else R.style.Title_Medium_Primary_S
		headerView.setBackgroundColor(ContextCompat.getColor(this, if(required) R.color.colorPrimaryHover else R.color.colorBackgroundLight))
		(headerView.findViewById<TextView>(R.id.name)).setTextAppearance(this, style)
	}

	fun updateGroupButtons(group: ModifierGroup, animate: Boolean) {
		// Only quantitative rows of this group are refreshed. Plus stays enabled while the
		// quantity is below maxCount (maxCount 3 and quantity 3 disables it), and quantity 0 draws
		// the button in its disabled state.
		for (modifierRow: ModifierRow in modifierRows.filter { modifierRow -> modifierRow.type == 2 }.filter { modifierRow -> modifierRow.groupId == group.id }) {
			val disabled: Boolean = modifierRow.quantity == DEFAULT_VALUE
			modifierRow.cartButton().setPlusEnabled(modifierRow.quantity < modifierRow.modifier.maxCount)
			CartButton.setCount(modifierRow.cartButton(), modifierRow.quantity)
			modifierRow.cartButton().setState(disabled, animate)
		}
	}

	fun getGroupQuantity(id: Long): Int {
		// Sum of the quantities of every row in the group, selector rows included.
		return modifierRows.filter { modifierRow -> modifierRow.groupId == id }.sumOf { modifierRow -> modifierRow.quantity }
	}

	/**
	 * Recomputed from modifierRows on each read, keeping build order, as id and quantity pairs for
	 * rows above zero.
	 */
	val selectedModifiers: List<SelectedModifier>
		get() = modifierRows.filter { modifierRow -> modifierRow.quantity > 0 }
				.map { modifierRow -> SelectedModifier(modifierRow.modifier.id, modifierRow.quantity) }

	/**
	 * Recalculates the dish price from the menu item and the current selection; called after each
	 * count change and once at the end of binding.
	 */
	fun updatePrice() {
		binding.priceInfoLayout.priceView.text = PriceFormatter.format(this, PriceUtils.calculateDishPrice(menuItem, selectedModifiers))
	}
}
