package app.presenter

import app.geo.LocationRepository
import com.telvavik.deliveryguru.utils.AppSchedulers

/** What a location-based cart screen works with: the schedulers and the device's location. */
class DebugOption(@JvmField val schedulers: AppSchedulers, @JvmField val locationRepository: LocationRepository)
