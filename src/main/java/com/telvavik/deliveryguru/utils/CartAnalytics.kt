/*
 * Builds event parameter maps for cart, banner, order, menu and error events, and sends each one
 * through reportEvent. reportEvent logs the event and reports it to AppMetrica. When a MyTracker
 * key is configured, it also sends the event to MyTracker with every value turned into a string.
 * Every builder fills an insertion-ordered map, so parameters arrive in the order they were put.
 * Plus and minus taps go through changeCartItem, which reloads the cart before reporting cart
 * totals. getCheckoutState stands apart and classifies the cart total against the region's minimum
 * order prices.
 */
package com.telvavik.deliveryguru.utils

import banners.BannerTypeMapper
import app.cart.CartItem
import app.cart.CartManager
import model.CheckoutResult
import com.my.tracker.MyTracker
import com.telvavik.deliveryguru.App
import com.telvavik.deliveryguru.data.api.models.BannerActionType
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.data.api.models.StartupShippingMethod
import com.telvavik.deliveryguru.entity.ShippingType
import app.inject.AppComponent
import timber.log.Timber
import menu.MenuItem2
import app.auth.ApiException
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import com.telvavik.deliveryguru.R
import io.appmetrica.analytics.AppMetrica
import java.math.BigDecimal
import java.util.LinkedHashMap

object CartAnalytics {

  /**
   * Returns -1 when restaurants are not working, 0 when the cart total is below the
   * minimum order price, 1 when delivery is available for the total, otherwise 2.
   */
  fun getCheckoutState(cartManager: CartManager, region: Region): Int {
    // Closed restaurants take priority over every price check.
    if (!region.restaurantsWorking()) {
      return -1
    }
    val result: CheckoutResult = cartManager.checkoutResult
    val delivery: StartupShippingMethod? = region.getShippingMethod(ShippingType.DELIVERY)
    val pickup: StartupShippingMethod? = region.getShippingMethod(ShippingType.PICKUP)
    val minOrderPrice: BigDecimal = android.support.v4.media.session.Helpers.minOrderPrice(region)
    // The validation threshold is the lower of the Helpers.minOrderPrice value and pickup's
    // minimum. Without pickup, it is the former alone. Example: 500 and 300 give 300.
    val minOrderPriceForValidation = if (pickup != null) minOrderPrice.min(pickup.minOrderPrice) else minOrderPrice
    val price: BigDecimal = result.price
    if (price < minOrderPriceForValidation) {
      return 0
    }
    // Continuing with 500 and 300: a price of 200 gives 0, and 400 gives 2 because it is under
    // 500. A price of 600 with delivery gives 1, and 600 without delivery gives 2.
    return if (delivery != null && price >= minOrderPrice) 1 else 2
  }

  fun trackErrorResponse(eventName: String, apiException: ApiException) {
    val params: MutableMap<String, Any?> = LinkedHashMap()
    params["HTTPStatus"] = apiException.httpStatus
    val errors = apiException.errors
    // Only the first error is reported. With an empty list, the event carries just HTTPStatus.
    if (!errors.isEmpty()) {
      errors[0].also {
        params["WarningCode"] = it.code
        params["Title"] = it.title
        params["Desription"] = it.description
      }
    }
    reportEvent(eventName, params)
  }

  fun trackBannerClick(id: Long, position: Int, type: BannerActionType?, data: String?) {
    Timber.d("banner Clicked order:->$id")
    // BannerOrder is position plus one, so position 0 is reported as 1.
    val params: MutableMap<String, Any?> = mutableMapOf(
      "BannerId" to id,
      "BannerOrder" to position + 1
    )
    // Without an action type, no destination keys are sent and noclick is set to 1.
    if (type != null) {
      params["DestinationType"] = BannerTypeMapper.destinationType(App.instance, type)
      params["Destination"] = data
    } else {
      params["noclick"] = 1
    }
    reportEvent("banner tap", params)
  }

  fun changeCartItem(
    item: CartItem,
    where: ItemSource,
    eventName: String
  ) {
    // The cart is loaded on the io scheduler and the event is reported on the main thread.
    (App.instance.appComponent as AppComponent).cartManagerProvider.get().loadCart()
      .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({ cart -> reportCartChange(where, item, eventName, cart) }, { Timber.e(it) })
  }

  /** A line's count changed: the product, its new count and the cart's lines and sum. */
  private fun reportCartChange(where: ItemSource, item: CartItem, eventName: String, cart: List<CartItem>) {
    val params: MutableMap<String, Any?> = LinkedHashMap()
    params["WhereIs"] = where
    // MenuItemQuantity comes from the item as passed in, while the two totals come from the
    // freshly loaded cart.
    params["MenuItemID"] = item.menuItem.id
    params["MenuItemName"] = item.menuItem.name
    params["MenuItemQuantity"] = item.data.count
    // Example: lines with counts 2 and 3 and totals 100 and 150 give a quantity of 5 and CartSum
    // "250".
    params["CartItemsQuantity"] = cart.sumOf { it.data.count }
    params["CartSum"] = cart.fold(BigDecimal.ZERO) { sum, line -> sum.add(line.totalPrice()) }.toString()
    reportEvent(eventName, params)
  }

  fun trackMinusTap(
    item: CartItem,
    where: ItemSource
  ) {
    // Plus and minus taps share changeCartItem and differ only in the event name.
    changeCartItem(item, where, "tap on minus")
  }

  fun trackPlusTap(
    item: CartItem,
    where: ItemSource
  ) {
    changeCartItem(item, where, "tap on plus")
  }

  fun trackValidationError(
    errorCode: String,
    httpStatus: Int,
    name: String,
    desc: String
  ) {
    val params: MutableMap<String, Any?> = LinkedHashMap()
    params["HTTPStatus"] = httpStatus
    params["WarningCode"] = errorCode
    params["Title"] = name
    params["Desription"] = desc

    reportEvent("got validation error",
      params)
  }

  fun trackOrderDeleted(
    ordersQuantity: Int,
    orderNumber: String,
    swipedToDelete: Boolean
  ) {
    val params: MutableMap<String, Any?> = LinkedHashMap()
    params["OrderNumber"] = orderNumber
    params["OrdersQuantity"] = ordersQuantity
    // Example: a swipe reports BySwipe and any other removal reports ByCounter.
    params["WayToDelete"] = if (swipedToDelete) "BySwipe" else "ByCounter"
    reportEvent("delete order",
      params)
  }

  fun trackFirstItemAdded(item: MenuItem2, sourceWeb: Long?) {
    val params: MutableMap<String, Any?> = LinkedHashMap()
    params["af_price"] = item.price.toString()
    params["af_currency"] = "RUB"
    params["af_content_id"] = item.id
    // The sourceWeb value goes under af_content_type and may be null.
    params["af_content_type"] = sourceWeb
    reportEvent("first item added to cart", params)
  }

  fun trackAddToCart(item: MenuItem2, where: ItemSource, position: Int) {
    val params: MutableMap<String, Any?> = LinkedHashMap()
    params["WhereIs"] = where
    params["CartItemOrder"] = position
    params["MenuItemPrice"] = item.price.toString()
    params["MenuItemID"] = item.id
    params["MenuItemName"] = item.name
    // isVariable is sent as 1 or 0 rather than a boolean.
    params["isVariable"] = if (item.hasVariants()) 1 else 0
    reportEvent("add to cart", params)
  }
  fun trackRecommendationAddedFromCart(item: MenuItem2) {
    val params: MutableMap<String, Any?> = LinkedHashMap()
    /* Menu item price */
    params["Menu item price"] = item.price.toString()
    params["Menu item id"] = item.id
    params["Menu item name"] = item.name
    reportEvent("add recommendation to cart from cart", params)
  }
  fun trackRecommendationAddedFromSearch(item: MenuItem2) {

    val params: MutableMap<String, Any?> = LinkedHashMap()
    /* Menu item price */
    params["Menu item price"] = item.price.toString()
    params["Menu item id"] = item.id
    params["Menu item name"] = item.name
    reportEvent("add recommendation to cart from search", params)
  }
  fun trackOpenMap(location: String) {
    val orderDetails = AppSettings.getOrderDetails2()
    // Any shipping type other than DELIVERY is reported as pickup.
    val orderType = if (orderDetails.shippingType === ShippingType.DELIVERY) "delivery" else "pickup"
    val params: MutableMap<String, Any> = mutableMapOf("location" to location,
      "previousType" to orderType)
    reportEvent("open map", params)
  }

  fun trackDishDetailsOpened(where: ItemSource, menuItem: MenuItem2) {
    val params: MutableMap<String, Any?> = LinkedHashMap()
    params["WhereIs"] = where
    params["MenuItemID"] = menuItem.id
    params["MenuItemName"] = menuItem.name
    params["isVariable"] = if (menuItem.hasVariants()) 1 else 0
    reportEvent("opened dish details", params)
  }

  fun reportEvent(event: String, eventParameters: Map<String, Any?>?) {
    Timber.d("Metrica event: [$event], params=$eventParameters")
    AppMetrica.reportEvent(event, eventParameters)
    val mytrackerKey = App.instance.getString(R.string.mytracker_key)
    // AppMetrica always gets the event; with an empty key, MyTracker is skipped.
    if (mytrackerKey.isNotEmpty()) {
      // MyTracker accepts only string parameter values
      val convertedParams: MutableMap<String, String>?
      if (eventParameters != null) {
        val params = LinkedHashMap<String, String>(eventParameters.size)
        val stringCorrectionFunction: (Map.Entry<String, Any?>) -> Unit = { param ->
          params[param.key] = param.value.toString()
        }
        eventParameters.forEach(stringCorrectionFunction)
        convertedParams = params
      } else {
        // A null parameter map is passed to MyTracker as null rather than as an empty map.
        convertedParams = null
      }
      Timber.d("MyTracker event: [$event], params=$eventParameters")
      MyTracker.trackEvent(event, convertedParams)
    }
  }
}
