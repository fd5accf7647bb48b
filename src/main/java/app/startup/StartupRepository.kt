package app.startup

import app.auth.ApiService
import app.delivery.functions.DebugOption
import app.delivery.functions.RegionRepository
import com.telvavik.deliveryguru.utils.LocaleManager

/** What the startup answer is stored into (see app.handlers.StartupHandler). */
class StartupRepository(
    @JvmField val api: ApiService,
    @JvmField val regionRepository: RegionRepository,
    @JvmField val feedbackRepository: DebugOption,
    @JvmField val localeManager: LocaleManager
)
