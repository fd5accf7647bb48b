package app.delivery.functions

import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.utils.AppSettings
import com.telvavik.deliveryguru.utils.DataCache
import com.telvavik.deliveryguru.utils.Signal

/** The regions from the startup answer and the one the user is in (AppSettings.regionId). */
class RegionRepository {
    @JvmField
    val regionsData = DataCache<List<Region>>()

    @JvmField
    val regionsLoaded = d7.d_2<Signal>()

    val id: Long get() = AppSettings.regionId

    val region: Region? get() = regionsData.data?.firstOrNull { it.id == id }

    fun selectRegion(regionId: Long) {
        AppSettings.regionId = regionId
    }

    // account: the user's region, from the startup answer or else from the server (GET regions/{id})
    fun currentRegion(): io.reactivex.rxjava3.core.Single<Region> = region?.let { io.reactivex.rxjava3.core.Single.just(it) }
        ?: com.bumptech.glide.c_2.F(((com.telvavik.deliveryguru.App.instance.appComponent as app.inject.AppComponent)
            .apiServiceProvider.get()).fetchRegion(id))
}
