/*
 * Drives StartupHandler in both of its modes against a StartupRepository built over the app's real
 * API service: mode 0 receives a startup reply and mode 1 receives a failure. The StubServer is
 * started once per class, before the app reads its base URL. Every test starts with cleared
 * preferences and a freshly built repository. Outcomes are read both from the returned Single and
 * from AppSettings and the repository's region and feedback stores.
 */
package app.handlers

import app.auth.ApiException
import app.auth.ErrorType
import app.delivery.functions.DebugOption
import app.delivery.functions.RegionRepository
import app.inject.API_BASE_URL_PROPERTY
import app.inject.AppComponent
import app.startup.StartupRepository
import com.telvavik.deliveryguru.App
import com.telvavik.deliveryguru.data.api.models.NavigationJson
import com.telvavik.deliveryguru.data.api.models.StartupResponse
import com.telvavik.deliveryguru.entity.ClientStatus
import com.telvavik.deliveryguru.utils.AppSettings
import com.telvavik.deliveryguru.utils.Signal
import io.reactivex.rxjava3.core.Single
import java.io.IOException
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class StartupHandlerTest {
    /**
     * Rebuilt before every test, so region and feedback data loaded in one test are not seen by
     * the next.
     */
    private lateinit var repository: StartupRepository

    companion object {
        private lateinit var server: StubServer

        /** The app reads the base URL setting as it starts, so the server comes first. */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer.start(0)
            System.setProperty(API_BASE_URL_PROPERTY, server.baseUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            System.clearProperty(API_BASE_URL_PROPERTY)
        }
    }

    @Before
    fun setUp() {
        // commit() rather than apply(): the clear is written synchronously, before the repository
        // is built on top of the settings.
        AppSettings.preferences.edit().clear().commit()
        val component = App.instance.appComponent as AppComponent
        repository = StartupRepository(component.apiServiceProvider.get(), RegionRepository(), DebugOption(),
            component.localeManagerProvider.get())
    }

    @Suppress("UNCHECKED_CAST")
    private fun handle(mode: Int, value: Any): Single<Any> = StartupHandler(repository, mode).invoke(value) as Single<Any>

    @Test
    fun startupAnswerIsStoredAndTheDefaultRegionSelected() {
        // The real startup reply is fetched from the server and passed straight into mode 0.
        val result = repository.api.getStartup().flatMap { handle(0, it) }.blockingGet()

        assertSame(Signal, result)
        assertNotNull(AppSettings.navigationMenu)
        // The server's reply holds two regions; region 1 becomes the current one but is left
        // unconfirmed.
        assertEquals(2, repository.regionRepository.regionsData.data!!.size)
        assertEquals(1L, repository.regionRepository.id)
        assertFalse(AppSettings.regionConfirmed)
        assertTrue(repository.feedbackRepository.reasons.data!!.isNotEmpty())
        assertEquals("en", AppSettings.language)
        assertEquals(600, AppSettings.onlinePaymentMaxTime)
    }

    @Test
    fun blockedCustomerAndUnsupportedLanguage() {
        // A hand-built reply with only a status and a language: the blocked status becomes a
        // CUSTOMER_BLOCKED error, and the language setting stays "en" instead of taking "fr".
        val error = handle(0, StartupResponse(status = ClientStatus.BLOCKED, language = "fr")).test()
        error.assertError { it is ApiException && it.type == ErrorType.CUSTOMER_BLOCKED }
        assertEquals("en", AppSettings.language)
    }

    @Test
    fun failedStartupPassesOnlyWithAStoredMenuUnlessBlocked() {
        // With no stored navigation menu, a network failure is passed on as the error itself.
        AppSettings.navigationMenu = null
        handle(1, IOException("offline")).test().assertError(IOException::class.java)

        // With any stored menu, even an empty NavigationJson, the same failure yields Signal
        // instead; a blocked-customer ApiException still fails.
        AppSettings.navigationMenu = NavigationJson()
        handle(1, IOException("offline")).test().assertValue(Signal)
        handle(1, ApiException(ErrorType.CUSTOMER_BLOCKED, emptyList(), 403, null)).test().assertError(ApiException::class.java)
    }
}
