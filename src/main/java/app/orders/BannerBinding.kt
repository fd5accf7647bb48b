package app.orders

import app.auth.ApiService
import app.delivery.functions.RegionRepository

/** The restaurants of the user's region as the map screen loads them (restaurants, one restaurant). */
class BannerBinding(@JvmField val api: ApiService, @JvmField val regionRepository: RegionRepository)
