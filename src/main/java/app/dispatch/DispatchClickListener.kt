/*
 * Routes clicks from many screens through one View.OnClickListener: the integer type picks a
 * branch, and that branch casts receiver and argument to the types it expects. Branches open
 * screens or dialogs, log analytics, place phone calls, or pass the tapped item to a holder's
 * listener or presenter. All three fields are fixed at construction, so an instance repeats the
 * same action on every click; case 7 keeps a toggle between clicks in a BooleanRef that is passed
 * in as receiver. If type and the passed objects do not match, the casts throw ClassCastException
 * when the click happens, not when the listener is built.
 */
package app.dispatch

import androidx.recyclerview.widget.ConcatAdapter
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.ActiveOrder
import com.telvavik.deliveryguru.data.api.models.Banner
import com.telvavik.deliveryguru.data.api.models.BannerActionType
import com.telvavik.deliveryguru.data.api.models.Coordinates
import com.telvavik.deliveryguru.data.api.models.MenuGroup
import com.telvavik.deliveryguru.data.api.models.Order
import com.telvavik.deliveryguru.data.api.models.Profile
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.data.api.models.Restaurant
import com.telvavik.deliveryguru.data.api.models.events.Event
import com.telvavik.deliveryguru.data.api.models.geo.GeoCodeResponse
import com.telvavik.deliveryguru.entity.Address
import com.telvavik.deliveryguru.entity.ItemSearchQuery
import com.telvavik.deliveryguru.ui.about.FeedbackActivity
import com.telvavik.deliveryguru.ui.cards.CardsActivity
import com.telvavik.deliveryguru.ui.cart.recommended.RecommendedView
import com.telvavik.deliveryguru.ui.checkout.CheckoutSuccessActivity
import com.telvavik.deliveryguru.ui.checkout.paymentmethod.PaymentMethodActivity
import com.telvavik.deliveryguru.ui.dish.ItemDetailActivity
import com.telvavik.deliveryguru.ui.editprofile.EditProfileActivity
import com.telvavik.deliveryguru.ui.events.EventsActivity
import com.telvavik.deliveryguru.ui.menu.MenuActivity
import com.telvavik.deliveryguru.ui.order.OrderActivity
import com.telvavik.deliveryguru.ui.orders.OrdersActivity
import com.telvavik.deliveryguru.ui.restaurant.RestaurantActivity
import com.telvavik.deliveryguru.ui.restaurant.RestaurantView
import com.telvavik.deliveryguru.ui.restaurants.RestaurantsActivity
import com.telvavik.deliveryguru.ui.select_order_type.SelectOrderTypeActivity
import com.telvavik.deliveryguru.ui.select_order_type.countryBarrier
import com.telvavik.deliveryguru.ui.widget.PhoneCodeView
import com.telvavik.deliveryguru.utils.AppSettings
import com.telvavik.deliveryguru.utils.CartAnalytics
import com.telvavik.deliveryguru.utils.ItemSource
import com.telvavik.deliveryguru.utils.LocationUtils
import app.banners.BannerHost
import app.banners.BannerViewHolder
import app.common.ScreenListener
import app.data.binding.CounterRowBinding
import app.data.binding.SearchBinding
import app.delivery.OrderTypeRegionLambda
import app.delivery.RegionViewHolder
import app.deliveryguru.callbacks.DispatchLambda
import app.deliveryguru.callbacks.PaymentMethodButton
import app.event.ui.EventDetailFragment
import app.events.ui.EventDetailViewHolder
import app.events.ui.EventViewHolder
import app.fragment.ImageViewerDialogFragment
import app.fragment.ProductFragment
import app.intents.ItemDetailIntents
import app.location.GeoViewHolder
import app.menu.MenuFragment
import app.menu.MenuItemViewHolder
import app.menu.UiMenuItem
import app.menu.MenuItem
import app.network.ConnectionChecker
import app.actions.CartItemClickListener
import app.orders.history.OrderHistoryViewHolder
import app.orders.list.OrderViewHolder
import app.data.CartItemAdapterHolder
import app.location.RestaurantViewHolder
import app.search.SearchFragment
import app.search.SearchItemViewHolder
import app.search.SearchViewHolder
import app.ui.base.RegionAwareActivity
import app.ui.menu.AppDialogBuilder
import app.ui.dialogs.DialogButton
import app.ui.menu.DialogButtonAction
import app.ui.menu.GroupItem
import ui.menu.GroupViewHolder
import app.ui.menu.MenuGroupViewHolder
import app.ui.picker.DialogButtonHost
import com.afollestad.materialdialogs.MaterialDialog
import app.web.WebViewIntents
import kotlin.jvm.internal.Ref

/* One click listener shared by many screens; [type] selects the action, [receiver] and [argument] are its captured values. */
class DispatchClickListener(
    @JvmField val receiver: Any?,
    @JvmField val type: Int,
    @JvmField val argument: Any?
) : View.OnClickListener {

    /**
     * The clicked view is used only in case 25, where it is forwarded to another listener; every
     * other branch works only from receiver and argument.
     */
    override fun onClick(view: View) {
        when (type) {
            // Asks for confirmation before deleting a saved card or a fast-payment binding;
            // nothing is deleted here, only a dialog is shown.
            0 -> {
                val cardViewHolder = receiver as CardViewHolder
                val cardItem = argument as CardItem
                val cardsActivity = cardViewHolder.itemView.context as CardsActivity
                // The title depends on the item kind: a binding with isSbp set gets the
                // binding-specific wording, and any other item gets the card wording.
                val titleRes = if (cardItem.isSbp) R.string.delete_sbp_binding else R.string.delete_card_confirm
                val dialogsController = cardsActivity.dialogsController
                val builder = AppDialogBuilder(cardsActivity)
                builder.iconResId = R.drawable.ic_close
                builder.setTitle(titleRes)
                builder.addButton(R.string.app_cancel, DialogButtonAction.NO_OP)
                // The cancel button does nothing, while the confirm button carries a ConfirmAction
                // that holds the activity, the code 0 and the card item.
                builder.addButton(R.string.delete_confirm, ConfirmAction(cardsActivity, 0, cardItem))
                dialogsController.show(builder.build())
            }
            // Opens item details for a recommended item; the owner of the holder's listener must
            // be a RecommendedView, or the cast throws.
            1 -> {
                val cartItemAdapterHolder = receiver as CartItemAdapterHolder
                val menuItem = argument as MenuItem
                val recommendedView = cartItemAdapterHolder.listener.owner as RecommendedView
                val context = recommendedView.context
                val intent = ItemDetailIntents.create(context, menuItem.id, null)
                // Both flags are added to the intent before it starts; NEW_TASK lets the start go
                // through the view's context, which does not have to be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                recommendedView.context.startActivity(intent)
            }
            // Calls the region's phone; a null phone becomes an empty string rather than being
            // skipped.
            2 -> {
                val checkoutSuccessActivity = receiver as CheckoutSuccessActivity
                val region = argument as Region
                LocationUtils.callPhone(checkoutSuccessActivity, region.phone.orEmpty())
            }
            3 -> {
                // Highlights the chosen payment type first, then passes a flag to confirmSelection
                // based on which button was tapped and on the saved profile data.
                val paymentMethodActivity = receiver as PaymentMethodActivity
                val paymentMethodButton = argument as PaymentMethodButton
                paymentMethodActivity.highlightPaymentType(paymentMethodButton.paymentMethod.type)
                val buttonView = paymentMethodButton.view
                // The flag is false for cash, for online card when the profile has at least one
                // card, and for the fast-payment button when it has at least one binding; for
                // example, online card with no cards, or with a null profile, gives false inside
                // the negation, so true is passed.
                paymentMethodActivity.confirmSelection(
                    !(buttonView.id == R.id.pm_cash_button ||
                        buttonView.id == R.id.pm_online_card_button && AppSettings.profile?.cards?.isNotEmpty() == true ||
                        buttonView.id == R.id.pm_sbp_button && AppSettings.profile?.sbpBindings?.isNotEmpty() == true)
                )
            }
            // Turns a geocoder result into an Address and returns it to the calling screen.
            4 -> {
                val geoViewHolder = receiver as GeoViewHolder
                val geoCodeResponse = argument as GeoCodeResponse
                val activity = geoViewHolder.listener.activity
                // The street and the building are joined with a comma, so street "Main" and
                // building "5" give "Main, 5"; the building is also passed to Address as a
                // separate value.
                val fullAddress = "${geoCodeResponse.street}, ${geoCodeResponse.building}"
                val coordinates = Coordinates(geoCodeResponse.latitude, geoCodeResponse.longitude)
                val address = Address(geoCodeResponse.city, fullAddress, geoCodeResponse.building, coordinates)
                val intent = Intent()
                // The result is stored under the key "arg:address", so the caller must read it
                // back with that same key.
                intent.putExtra("arg:address", address)
                // The result is set before finish(), so the caller receives RESULT_OK and the
                // intent once this activity closes.
                activity.setResult(android.app.Activity.RESULT_OK, intent)
                activity.finish()
            }
            // The popup is dismissed first and only then is the button's action invoked, so the
            // action runs after the dismissal has been requested.
            5 -> {
                val popupDialog = receiver as MaterialDialog
                val dialogButton = argument as DialogButton
                popupDialog.dismiss()
                dialogButton.action.invoke()
            }
            // Hands the picker's current value to its callback and then closes the sheet; the
            // value may be null and is passed through unchanged.
            6 -> {
                val dialogButtonHost = receiver as DialogButtonHost
                val bottomSheetDialog = argument as BottomSheetDialog
                val value = dialogButtonHost.value
                (dialogButtonHost.callback as (Int?) -> Unit).invoke(value)
                // The dismissal comes after the callback, so the callback runs while the sheet is
                // still showing.
                bottomSheetDialog.dismiss()
            }
            // Toggles the composition panel; the BooleanRef is shared across clicks, so each tap
            // flips the stored flag before the UI is updated.
            7 -> {
                val shown = receiver as Ref.BooleanRef
                val productFragment = argument as ProductFragment
                // Starting from false, the first tap sets true, which shows the composition and
                // the order_in_cart label; the second tap hides the panel and shows open_cart.
                shown.element = !shown.element
                val counterRowBinding = productFragment.viewBinding!! as CounterRowBinding
                // viewBinding is asserted non-null, so a click that arrives after the fragment's
                // binding is cleared throws NullPointerException.
                counterRowBinding.labelView.setText(if (shown.element) R.string.order_in_cart else R.string.open_cart)
                val compositionView = (productFragment.viewBinding!! as CounterRowBinding).compositionView
                compositionView.visibility = if (shown.element) View.VISIBLE else View.GONE
            }
            8 -> {
                val productFragment = receiver as ProductFragment
                // Shows the product image full screen, but only when the URL is non-null and
                // non-empty; otherwise the click does nothing.
                val imageUrl = argument as String?
                if (imageUrl != null && imageUrl.length > 0) {
                    val imageViewerDialogFragment = ImageViewerDialogFragment()
                    // The URL goes into the arguments under "image_url", and the dialog is shown
                    // with the fragment's child manager, so it belongs to the fragment rather than
                    // the activity.
                    imageViewerDialogFragment.arguments = bundleOf("image_url" to imageUrl)
                    imageViewerDialogFragment.show(productFragment.childFragmentManager, null)
                }
            }
            // Asks for confirmation before removing profile data; the OK button carries a
            // ConfirmAction built from the profile, the code 9 and the activity.
            9 -> {
                val editProfileActivity = receiver as EditProfileActivity
                val profile = argument as Profile
                val dialogsController = editProfileActivity.dialogsController
                val builder = AppDialogBuilder(editProfileActivity, iconResId = R.drawable.ic_featured)
                builder.setTitle(R.string.edit_profile_confirm_remove)
                builder.addButton(R.string.app_cancel, DialogButtonAction.NO_OP)
                builder.addButton(R.string.ok, ConfirmAction(profile, 9, editProfileActivity))
                dialogsController.show(builder.build())
            }
            10 -> {
                // Opens the event's description; the holder's listener must be an EventsActivity.
                val eventViewHolder = receiver as EventViewHolder
                val event = argument as Event
                (eventViewHolder.listener as EventsActivity).showEventDescription(event)
            }
            11 -> {
                // Does the same as case 10, but for the detail-row holder.
                val eventDetailViewHolder = receiver as EventDetailViewHolder
                val event = argument as Event
                (eventDetailViewHolder.listener as EventsActivity).showEventDescription(event)
            }
            12 -> {
                // Selects the group wrapped by the tapped GroupItem through the holder's listener.
                val groupViewHolder = receiver as GroupViewHolder
                val groupItem = argument as GroupItem
                groupViewHolder.listener.selectGroup(groupItem.group)
            }
            13 -> {
                // Passes the tapped MenuGroup straight to the holder's listener, unlike case 12,
                // which first unwraps a GroupItem.
                val menuGroupViewHolder = receiver as MenuGroupViewHolder
                val menuGroup = argument as MenuGroup
                menuGroupViewHolder.listener.selectGroup(menuGroup)
            }
            14 -> {
                val menuItemViewHolder = receiver as MenuItemViewHolder
                val uiMenuItem = argument as UiMenuItem
                // The region alert on the hosting MenuActivity is closed before the item screen
                // opens.
                val menuFragment = menuItemViewHolder.listener.owner as MenuFragment
                (menuFragment.activity as MenuActivity).dismissRegionAlert()
                // requireContext throws IllegalStateException if the fragment is not attached when
                // the click arrives.
                val activity = menuFragment.requireContext()
                val menuItem = uiMenuItem.item
                val itemId = menuItem.id
                val groupId = uiMenuItem.group.id
                val subGroup = uiMenuItem.subGroup
                // When the item has no subgroup, -1 is sent as its subgroup id.
                val subGroupId = subGroup?.id ?: -1L
                val intent = Intent(activity, ItemDetailActivity::class.java).putExtra("EXTRA_ITEM_ID", itemId)
                    .putExtra("EXTRA_GROUP_ID", groupId).putExtra("EXTRA_SUBGROUP_ID", subGroupId)
                    .putExtra("EXTRA_SINGLE_ITEM", false).putExtra("EXTRA_TITLE", null as String?)
                // The open is logged with the menu as its source before the activity starts.
                CartAnalytics.logItemOpened(ItemSource.MENU, menuItem)
                // Starts with request code 205, so the result goes to the hosting activity's
                // onActivityResult.
                menuFragment.activity?.startActivityForResult(intent, 205)
            }
            // Opens an active order; the order's status is logged first, and
            // PARAM_FROM_ACTIVE_ORDERS is set to true, unlike the history path in case 20.
            15 -> {
                val orderViewHolder = receiver as OrderViewHolder
                val activeOrder = argument as ActiveOrder
                val activeOrdersController = orderViewHolder.listener.owner as CartItemClickListener
                val status = activeOrder.status
                CartAnalytics.logEvent("active order opened", mapOf("status" to status))
                val orderId = activeOrder.id
                val context = activeOrdersController.context as Context
                val intent = Intent(context, OrderActivity::class.java).putExtra("PARAM_ORDER_ID", orderId)
                    .putExtra("PARAM_FROM_ACTIVE_ORDERS", true)
                context.startActivity(intent)
            }
            16 -> {
                val bannerViewHolder = receiver as BannerViewHolder
                val banner = argument as Banner
                // bindingAdapterPosition can be RecyclerView.NO_POSITION, which is -1, if the
                // holder is not bound, and that value is logged as is.
                val position = bannerViewHolder.bindingAdapterPosition
                val bannerHost = bannerViewHolder.listener.owner as BannerHost
                // A URL banner with a URL opens a web view, and an EVENT banner with an entity id
                // opens the event sheet; a missing target or any other action type only logs the
                // click with null type and value.
                when (banner.actionType) {
                    BannerActionType.URL -> {
                        val actionUrl = banner.actionUrl
                        if (actionUrl != null) {
                            CartAnalytics.logBannerClick(banner.id, position, BannerActionType.URL, actionUrl)
                            val bannerPager = bannerHost.bannerPager
                            val context = bannerPager.context
                            // The web view is started from the pager's context, with a null title
                            // and the banner URL.
                            context.startActivity(WebViewIntents.create(bannerPager.context, null, actionUrl, 26))
                        } else {
                            CartAnalytics.logBannerClick(banner.id, position, null, null)
                        }
                    }
                    BannerActionType.EVENT -> {
                        val actionEntityId = banner.actionEntityId
                        if (actionEntityId != null) {
                            // For events, the entity id is logged as text and also passed as the
                            // sheet argument under "PARAM_ID".
                            CartAnalytics.logBannerClick(banner.id, position, BannerActionType.EVENT, actionEntityId.toString())
                            val eventDetailFragment = EventDetailFragment()
                            eventDetailFragment.arguments = bundleOf("PARAM_ID" to actionEntityId)
                            eventDetailFragment.show(bannerHost.fragmentManager, null)
                        } else {
                            CartAnalytics.logBannerClick(banner.id, position, null, null)
                        }
                    }
                    else -> CartAnalytics.logBannerClick(banner.id, position, null, null)
                }
            }
            // Reruns a query picked from the search history; the analytics key is spelled exactly
            // as the receiving side expects it.
            17 -> {
                val searchViewHolder = receiver as SearchViewHolder
                val itemSearchQuery = argument as ItemSearchQuery
                val historyQuery = itemSearchQuery.query
                val params = LinkedHashMap<String, Any?>()
                params["SearchHystoryString"] = historyQuery
                CartAnalytics.logEvent("search history item selected", params)
                val searchFragment = searchViewHolder.listener.owner as SearchFragment
                (searchFragment.viewBinding!! as SearchBinding).queryField.setText(itemSearchQuery.query)
                val searchBinding = searchFragment.viewBinding!! as SearchBinding
                // The cursor is placed at the end of the text that was just set, so further typing
                // adds to the query.
                val length = (searchFragment.viewBinding!! as SearchBinding).queryField.length()
                searchBinding.queryField.setSelection(length)
                val presenter = searchFragment.presenter
                val query = itemSearchQuery.query
                // A null query is sent to the presenter as an empty string, with no item.
                presenter.search(null, query ?: "")
            }
            // Searches with the tapped item together with the text currently in the query field.
            18 -> {
                val searchItemViewHolder = receiver as SearchItemViewHolder
                val menuItem = argument as MenuItem
                val searchFragment = searchItemViewHolder.listener.fragment
                val presenter = searchFragment.presenter
                presenter.search(menuItem, (searchFragment.viewBinding!! as SearchBinding).queryField.text.toString())
            }
            // Repeats an order only when the connection check passes; if it fails, nothing else
            // happens in this branch.
            19 -> {
                val orderActivity = receiver as OrderActivity
                val order = argument as Order
                if (ConnectionChecker.check(orderActivity, orderActivity.dialogsController)) {
                    val ordersPresenter = orderActivity.presenter
                    // The server says which of the order's items are on today's menu.
                    ordersPresenter.repeatOrder(order)
                }
            }
            // Opens a past order from the history list with request code 2, so OrdersActivity
            // receives the result when the order screen closes.
            20 -> {
                val screenListener = receiver as ScreenListener
                val orderHistoryViewHolder = argument as OrderHistoryViewHolder
                val order = orderHistoryViewHolder.item
                val orderId = order.id
                val ordersActivity = screenListener.owner as OrdersActivity
                val intent = Intent(ordersActivity, OrderActivity::class.java).putExtra("PARAM_ORDER_ID", orderId)
                    .putExtra("PARAM_FROM_ACTIVE_ORDERS", false)
                ordersActivity.startActivityForResult(intent, 2)
            }
            21 -> {
                val restaurantView = receiver as RestaurantView
                val restaurant = argument as Restaurant
                LocationUtils.callPhone(restaurantView.context, restaurant.phone.orEmpty())
            }
            // Opens the tapped restaurant; the listener's target must be a RestaurantsActivity.
            22 -> {
                val restaurantViewHolder = receiver as RestaurantViewHolder
                val restaurant = argument as Restaurant
                val restaurantsActivity = restaurantViewHolder.listener.target as RestaurantsActivity
                val restaurantId = restaurant.id
                val intent = Intent(restaurantsActivity, RestaurantActivity::class.java).putExtra("PARAM_RESTAURANT_ID", restaurantId)
                restaurantsActivity.startActivity(intent)
            }
            // Hands the region to the holder's own click lambda, so the effect depends on what the
            // holder was created with.
            23 -> {
                val regionViewHolder = receiver as RegionViewHolder
                val region = argument as Region
                regionViewHolder.onRegionClick.invoke(region)
            }
            // Shows a bottom sheet of regions; the address sheet is collapsed and the restaurant
            // card is hidden before it opens.
            24 -> {
                val selectOrderTypeActivity = receiver as SelectOrderTypeActivity
                val regions = argument as List<Region>
                selectOrderTypeActivity.addressBottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                selectOrderTypeActivity.restaurantCard.hide()
                // The sheet height is half the height of the countryBarrier view, so a barrier 800
                // px tall gives 400 px.
                val height = (selectOrderTypeActivity.binding.countryBarrier as ConstraintLayout).height / 2
                val orderTypeRegionLambda = OrderTypeRegionLambda(selectOrderTypeActivity, 2)
                val bottomSheetDialog = BottomSheetDialog(selectOrderTypeActivity)
                val recyclerView = LayoutInflater.from(selectOrderTypeActivity).inflate(R.layout.list_base, null) as RecyclerView
                recyclerView.layoutManager = LinearLayoutManager(selectOrderTypeActivity)
                // The header is inflated with no parent, so layout_ attributes on its root view
                // are ignored.
                val headerView = LayoutInflater.from(selectOrderTypeActivity).inflate(R.layout.view_regions_header, null)
                val headerAdapter = HeaderAdapter(headerView)
                val dispatchLambda = DispatchLambda(bottomSheetDialog, 9, orderTypeRegionLambda)
                // The header comes first in the ConcatAdapter, so it sits above the list of
                // regions.
                recyclerView.adapter = ConcatAdapter(headerAdapter, MultiTypeAdapter(regions as ArrayList<Region>, dispatchLambda))
                bottomSheetDialog.setContentView(recyclerView)
                // The parent exists only after setContentView, and BottomSheetBehavior.from needs
                // it, so this order must be kept.
                val parent = recyclerView.parent as View
                val behavior = BottomSheetBehavior.from(parent)
                // The same height is used for the list and for the peek height, so the sheet opens
                // showing that much of the list.
                recyclerView.layoutParams.height = height
                behavior.peekHeight = height
                selectOrderTypeActivity.dialogsController.show(bottomSheetDialog)
            }
            // Opens the soft keyboard for the phone code view, then passes the same click to that
            // view's own listener, if it has one.
            25 -> {
                val context = receiver as Context
                val phoneCodeView = argument as PhoneCodeView
                // "input_method" is the value of Context.INPUT_METHOD_SERVICE, so the cast to
                // InputMethodManager holds.
                val systemService = context.getSystemService("input_method")
                (systemService as InputMethodManager).showSoftInput(phoneCodeView, 0)
                val clickListener: View.OnClickListener? = phoneCodeView.clickListener
                clickListener?.onClick(view)
            }
            // Switches the feedback screen from choosing a reason to writing feedback, with the
            // chosen reason already filled in.
            26 -> {
                val feedbackActivity = receiver as FeedbackActivity
                val reasonView = argument as com.google.android.gms.internal.measurement.ContentBinding
                // The reasons are hidden and the feedback form is shown, and the form fades in
                // with the activity's animation.
                val reasonsContainer: View = feedbackActivity.binding.reasonsContainer as LinearLayout
                reasonsContainer.visibility = View.GONE
                val feedbackContainer: View = feedbackActivity.binding.feedbackContainer as LinearLayout
                feedbackContainer.visibility = View.VISIBLE
                val feedbackBinding = feedbackActivity.binding
                val animation = feedbackActivity.fadeInAnimation
                (feedbackBinding.feedbackContainer as LinearLayout).startAnimation(animation)
                val inputBinding = feedbackActivity.binding
                // The text of the tapped reason is copied into the reason input, and focus moves
                // to the comment field.
                val text = (reasonView.content as TextView).text
                (inputBinding.reasonInput as AppCompatEditText).setText(text)
                (feedbackActivity.binding.commentInput as AppCompatEditText).requestFocus()
                // The screen title is changed to match the form now in view.
                feedbackActivity.setTitle(R.string.feedback_title)
            }
            else -> {
                // Any type not handled above, such as 27 or a negative value, comes here and calls
                // the region's phone, so the receiver must be a RegionAwareActivity.
                val regionAwareActivity = receiver as RegionAwareActivity
                val region = argument as Region
                LocationUtils.callPhone(regionAwareActivity, region.phone.orEmpty())
            }
        }
    }
}
