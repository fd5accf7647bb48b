/*
 * Shared helpers for the screen tests, built around one StubServer. start launches the server and
 * puts its base URL into the property the app reads; server is lateinit, so start must run before
 * any other member. call sends raw HTTP requests to the server with the app's stored token.
 * signIn, order, age and savedDeliveryOrder use it, or write AppSettings directly, to set up
 * accounts, orders and saved settings.
 */
package com.telvavik.deliveryguru.ui

import app.inject.API_BASE_URL_PROPERTY
import com.telvavik.deliveryguru.data.api.models.AddressJson
import com.telvavik.deliveryguru.data.api.models.Coordinates
import com.telvavik.deliveryguru.entity.OrderDetails
import com.telvavik.deliveryguru.entity.ShippingType
import com.telvavik.deliveryguru.utils.AppSettings
import server.StubServer

/** The server stand-in as the screen tests use it: its HTTP API, a signed-in user, orders; and the app's saved delivery order. */
object StandIn {
    lateinit var server: StubServer

    fun start() {
        server = StubServer.start(0)
        System.setProperty(API_BASE_URL_PROPERTY, server.baseUrl())
    }

    /**
     * token defaults to the app's stored access token; null or empty sends no Authorization
     * header. The body is returned as text, and for an error status HttpURLConnection's
     * getInputStream throws an IOException.
     */
    fun call(method: String, path: String, body: String? = null, token: String? = AppSettings.authToken, type: String = "application/json"): String {
        val c = java.net.URL(server.baseUrl() + path).openConnection() as java.net.HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("Content-Type", type)
        if (!token.isNullOrEmpty()) c.setRequestProperty("Authorization", "Bearer $token")
        if (body != null) { c.doOutput = true; c.outputStream.use { it.write(body.toByteArray()) } }
        return c.inputStream.bufferedReader().readText()
    }

    /**
     * Finds the first "name": in the text and captures what follows, up to a quote, comma or
     * closing brace: "id":7, gives 7, and "accessToken":"abc" gives abc; with no match the !!
     * throws.
     */
    fun field(json: String, name: String) = Regex("\"$name\":\"?([^\",}]+)").find(json)!!.groupValues[1]

    /** Signs the user in on the stand-in (the code is the phone's last four digits reversed) and keeps the session in the app. */
    fun signIn(phone: String, name: String) {
        AppSettings.preferences.edit().clear().commit()
        AppSettings.regionId = 1
        // Sent without a token; the reply's id is then used in the confirm path.
        val request = call("POST", "authorization_requests/new", "{\"phone\":\"$phone\"}", null)
        // For +79002223344 the last four digits, 3344, reversed give the code 4433.
        val tokens = call("POST", "authorization_requests/${field(request, "id")}/confirm?code=${phone.takeLast(4).reversed()}" +
            "&user_name=$name&client_id=a&client_secret=b", null)
        AppSettings.authToken = field(tokens, "accessToken")
        AppSettings.refreshToken = field(tokens, "refreshToken")
    }

    /** A delivery order paid in cash; [items] is the JSON list of its lines. */
    fun order(items: String = "[{\"menuItemId\":2,\"count\":3}]"): String = call("POST", "orders",
        "{\"regionId\":1,\"shippingType\":\"DELIVERY\",\"paymentMethod\":\"cash\"," +
            "\"address\":{\"address\":\"Market Square 1\",\"coordinates\":{\"lat\":55.7558,\"lon\":37.6173}},\"items\":$items}")

    /** Moves an order's creation back by [minutes] on the stand-in (its status follows its age). */
    fun age(orderId: Long, minutes: Long) {
        // Reads StubServer's private orders map and the order's createdAt by reflection; createdAt
        // counts milliseconds here, so 5 minutes moves it back by 300000.
        val orders = StubServer::class.java.getDeclaredField("orders").apply { isAccessible = true }.get(server) as Map<*, *>
        val order = orders[orderId]!!
        val createdAt = order.javaClass.getDeclaredField("createdAt").apply { isAccessible = true }
        createdAt.setLong(order, createdAt.getLong(order) - minutes * 60_000)
    }

    /** A fresh app whose saved order is a delivery to an address in region 1's zone. */
    fun savedDeliveryOrder() {
        AppSettings.preferences.edit().clear().commit()
        AppSettings.regionId = 1
        // Written straight into settings with no screen involved; the coordinates are the same as
        // those order() sends.
        AppSettings.orderDetails = OrderDetails(shippingType = ShippingType.DELIVERY,
            address = AddressJson(address = "Main street 1", coordinates = Coordinates(55.7558, 37.6173)))
    }
}
