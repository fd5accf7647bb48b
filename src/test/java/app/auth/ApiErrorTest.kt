/*
 * Runs real API calls against a local StubServer under Robolectric. It checks how failures arrive
 * as ApiException and which texts ErrorMapper produces from them. The server starts once for the
 * whole class, before the app reads the base URL property, and the connection test stops it and
 * restarts it on the same port.
 */
package app.auth

import app.inject.API_BASE_URL_PROPERTY
import app.inject.AppComponent
import com.bumptech.glide.ServerCalls
import com.telvavik.deliveryguru.App
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.utils.AppSettings
import io.reactivex.rxjava3.core.Single
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StubServer

/** A failed call becomes an ApiException, and the error mapper gives the error screen its texts. */
@RunWith(RobolectricTestRunner::class)
class ApiErrorTest {
    companion object {
        private lateinit var server: StubServer

        /** The app reads the base URL setting as it starts, so the server comes first. */
        @BeforeClass @JvmStatic
        fun startServer() {
            server = StubServer.start(0)
            System.setProperty(API_BASE_URL_PROPERTY, server.baseUrl())
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            server.stop()
            // Clears the property so later test classes do not see this server's URL.
            System.clearProperty(API_BASE_URL_PROPERTY)
        }
    }

    /**
     * Gets the service from the running app's component, so calls use the base URL set in
     * startServer.
     */
    private fun api(): ApiService = (App.instance.appComponent as AppComponent).apiServiceProvider.get()

    /**
     * Turns the call's error into its value; a call that succeeds fails the cast to ApiException.
     */
    private fun failure(call: Single<out Any>) = ServerCalls.withApiErrors(call).cast(Any::class.java).onErrorReturn { it }.blockingGet() as ApiException

    @Test
    fun serverErrorsBecomeApiExceptions() {
        val missing = failure(api().restaurant(99))
        assertEquals(ErrorType.UNKNOWN_ERROR, missing.type)
        assertEquals(404, missing.httpStatus)
        assertEquals("RESTAURANT_NOT_FOUND", missing.errors[0].code)
        val info = g0.ErrorMapper(App.instance).map(missing)
        assertEquals("Restaurant not found", info.code)
        assertEquals("No restaurant 99", info.message)

        AppSettings.regionId = 1 // a point of region 2 while region 1 is chosen
        val other = failure(api().byLocation(55.87, 37.60))
        assertEquals(422, other.httpStatus)
        assertEquals("OTHER_REGION", other.errors[0].code)
        assertEquals("North", (other.errors[0].meta!!["otherRegion"] as Map<*, *>)["name"])

        assertEquals(ErrorType.UNAUTHORIZED, failure(api().getActiveOrders()).type)
    }

    @Test
    fun noConnectionIsNoInternet() {
        server.stop()
        val error = failure(api().fetchRegion(1))
        // Restarted on the same port before the asserts, so a failed check does not leave the
        // server down for the other test or for the class teardown.
        server = StubServer.start(java.net.URI(server.baseUrl()).port)
        assertEquals(ErrorType.NO_INTERNET_CONNECTION, error.type)
        val info = g0.ErrorMapper(App.instance).map(error)
        assertEquals(App.instance.getString(R.string.error_no_internet), info.code)
        assertEquals(App.instance.getString(R.string.error_no_internet_message), info.message)
    }
}
