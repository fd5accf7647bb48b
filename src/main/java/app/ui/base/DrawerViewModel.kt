/*
 * Holds what a drawer load needs: the screen to report to, the repository that fetches the region,
 * the schedulers, and one disposable bag for its subscriptions.
 */
package app.ui.base

import app.auth.ApiService
import app.delivery.functions.RegionRepository
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.utils.AppSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable

/** The drawer's loads: [repository] fetches the user's region (its delivery rules link). */
class DrawerViewModel(@JvmField val view: DrawerView, @JvmField val repository: DrawerRepository, @JvmField val schedulers: AppSchedulers) {
    @JvmField
    val disposables = CompositeDisposable()
}

/** The user's region from the server. */
class DrawerRepository(private val api: ApiService, private val regionRepository: RegionRepository) {
    /**
     * Reads the region id when fetch is called, so a region changed later is used by the next
     * fetch.
     */
    fun fetch(): io.reactivex.rxjava3.core.Single<Region> = api.fetchRegion(regionRepository.id)
}
