/*
 * Drives the main menu list. Each load method subscribes to a server call on the io scheduler and
 * hands the result to the attached MenuView on the main thread; on failure it hands over an empty
 * result, so the view always gets an answer. The view is held from attachView to detachView, and
 * results that arrive while no view is attached are dropped. Every subscription is added to
 * disposables, so they can all be disposed together. MenuScreenRepository wraps the calls that
 * depend on the saved region and login.
 */
package app.menu

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.auth.ApiResponse
import app.auth.ApiService
import app.cart.CartManager
import app.delivery.functions.LoginRepository
import app.delivery.functions.RegionRepository
import com.telvavik.deliveryguru.data.api.models.Banner
import com.telvavik.deliveryguru.data.api.models.BannerActionType
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.ui.events.EventsActivity
import com.telvavik.deliveryguru.utils.AppSchedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import mainmenu.MenuContract
import io.reactivex.rxjava3.disposables.CompositeDisposable

/** The main menu list: loads the region, the catalogue, the banners and the active orders from the server. */
class MenuPresenter(
    private val context: Context,
    @JvmField val repository: MenuScreenRepository,
    @JvmField val schedulers: AppSchedulers,
    private val menuRepository: MenuRepository,
    private val cartManager: CartManager
) {
    @JvmField
    val disposables = CompositeDisposable()

    private var view: MenuView? = null

    fun attachView(view: MenuView) {
        this.view = view
    }

    fun detachView(view: MenuView) {
        // The check compares identity, so detaching a view that a newer one has already replaced
        // leaves the newer one attached.
        if (this.view === view) this.view = null
    }

    /** Loads the catalogue (and the orders under way) when [load] is set. */
    fun loadMenu(load: Boolean) {
        // With false, nothing is requested: neither the menu nor the orders.
        if (!load) return
        // getMenu(false) may answer from MenuRepository's cache without a call. The rows are built
        // from the menu on the main thread, and an error shows an empty list.
        disposables.add(menuRepository.getMenu(false).subscribeOn(schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ menu -> view?.showMenuItems(ArrayList<Any>(menuRepository.uiItems(menu))) },
                { view?.showMenuItems(ArrayList()) }))
        // Orders are fetched only when credentials are saved; otherwise showActiveOrders is not
        // called at all.
        if (repository.loggedIn()) {
            disposables.add(repository.activeOrders().subscribeOn(schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ view?.showActiveOrders(it) }, { view?.showActiveOrders(emptyList()) }))
        }
    }

    fun getBanners() {
        // An error still reaches showBanners, as an ApiResponse with an empty list and the error.
        disposables.add(repository.banners().subscribeOn(schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view?.showBanners(ApiResponse(it)) }, { view?.showBanners(ApiResponse(emptyList<Banner>(), it)) }))
    }

    /** A URL banner opens its page, an event banner the promotions. */
    fun onBannerClicked(banner: Banner) {
        // A URL banner without actionUrl, or any other action type, gives null and the method
        // returns without starting anything.
        val intent = when (banner.actionType) {
            BannerActionType.URL -> banner.actionUrl?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)) }
            BannerActionType.EVENT -> Intent(context, EventsActivity::class.java)
            else -> null
        } ?: return
        context.startActivity(intent)
    }

    /**
     * This and onDeliveryLayoutClick start the same intent from Navigator.create.
     */
    fun onRegionClicked() = context.startActivity(navigation.Navigator.create(context))

    fun onDeliveryLayoutClick() = context.startActivity(navigation.Navigator.create(context))

    /** The rows show the cart again; [force] also has the screen re-read the cart. */
    fun getCartProducts(force: Boolean) {
        // With force, the cart is refreshed only when context is a MenuContract, and otherwise
        // nothing happens; without force, the call always goes to cartManager.notifyChanged.
        if (force) (context as? MenuContract)?.refreshCart() else cartManager.notifyChanged()
    }

    /** The region bar shows the region; the screen checks its shipping methods and hours (dialogs). */
    fun onRegionLoaded(region: Region) {
        // The view gets the region first; the MenuContract step is skipped when context is not a
        // MenuContract.
        view?.showRegion(region)
        (context as? MenuContract)?.onRegionSelected(region)
    }
}

/** The menu screen's server calls. */
class MenuScreenRepository(
    private val api: ApiService,
    private val regionRepository: RegionRepository,
    private val loginRepository: LoginRepository
) {
    /**
     * regionRepository.id is read when the method is called, not when the Single is subscribed, so
     * a region change affects only later calls.
     */
    fun getRegion(): Single<Region> = api.fetchRegion(regionRepository.id)

    fun banners(): Single<List<Banner>> = api.getBanners(regionRepository.id)

    fun activeOrders() = api.getActiveOrders()

    /**
     * Checks saved credentials only, with no server call.
     */
    fun loggedIn(): Boolean = loginRepository.hasSavedCredentials()
}
