package app.data

import app.auth.ApiService
import app.cart.CartManager
import app.delivery.functions.LoginRepository
import app.handlers.GeoRepository
import app.inject.AppLifecycle
import app.menu.MenuRepository
import com.telvavik.deliveryguru.utils.PreferenceHolder

/** The app's data sources together: server, session, cart, menu, settings, current screen and geocoding. */
class DataSource(
    @JvmField val api: ApiService,
    @JvmField val session: LoginRepository,
    @JvmField val cartManager: CartManager,
    @JvmField val menuRepository: MenuRepository,
    @JvmField val settings: PreferenceHolder,
    @JvmField val navigator: AppLifecycle,
    @JvmField val geoRepository: GeoRepository
)
