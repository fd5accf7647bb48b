package app.inject

import app.auth.ApiService
import app.delivery.functions.RegionRepository
import com.telvavik.deliveryguru.data.api.models.Region
import io.reactivex.rxjava3.core.Single
import retrofit2.Response

/** The app's start-up reloads: the menu screen refreshes the user's region with them on first creation. */
class CoreServices(private val api: ApiService, private val regionRepository: RegionRepository) {
    /** The user's region as the server has it now (the whole answer; ResponseMapper takes its body). */
    fun repositories(): Single<Response<Region>> = api.regionResponse(regionRepository.id)
}
