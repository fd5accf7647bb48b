/*
 * Returns a Single in both modes, so it can serve as a flatMap step or as an error-resume step.
 * The response mode copies startup settings into AppSettings, fills the region and feedback-reason
 * repositories and applies the language. Only after that does it turn a blocked client status into
 * an error. The error mode logs the error and lets startup go on when a navigation menu is already
 * stored, except for a blocked customer.
 */
package app.handlers

import app.auth.ApiException
import app.auth.ErrorType
import app.delivery.functions.DebugOption
import app.delivery.functions.RegionRepository
import app.startup.StartupRepository
import com.telvavik.deliveryguru.data.api.models.StartupResponse
import com.telvavik.deliveryguru.entity.ClientStatus
import com.telvavik.deliveryguru.utils.AppSettings
import com.telvavik.deliveryguru.utils.LocaleManager
import com.telvavik.deliveryguru.utils.Signal
import java.util.Locale
import io.reactivex.rxjava3.core.Single
import timber.log.Timber

// Mode 0 handles the startup response, any other mode handles a startup error.
class StartupHandler(private val repository: StartupRepository, private val mode: Int) : Function1<Any, Any> {
    override fun invoke(value: Any): Any {
        when (mode) {
            0 -> {
                val response = value as StartupResponse
                AppSettings.navigationMenu = response.navigationMenu
                AppSettings.singleRestaurant = response.isSingleRestaurant
                AppSettings.vatMessage = response.vatMessage
                val regionRepository = repository.regionRepository as RegionRepository
                regionRepository.regionsData.setData(response.regions)
                // regionsLoaded fires after the data is set, so listeners read the new regions.
                regionRepository.regionsLoaded.onNext(Signal)

                val feedbackReasonRepository = repository.feedbackRepository as DebugOption
                feedbackReasonRepository.reasons.setData(response.feedbackReasons)
                // A default region is chosen only when no REGION_ID preference exists yet, and
                // that region is marked unconfirmed.
                if (!AppSettings.preferences.contains("REGION_ID")) {
                    regionRepository.selectRegion(response.defaultRegionId)
                    AppSettings.regionConfirmed = false
                }
                AppSettings.authMethodType = response.authMethodType
                // A language missing from supportedLanguages falls back to "en"; both locale
                // updates below read the language stored here.
                AppSettings.language = if (AppSettings.supportedLanguages.contains(response.language)) response.language else "en"

                Locale.setDefault(AppSettings.getLocale())
                (repository.localeManager as LocaleManager).update(AppSettings.getLocale())

                AppSettings.personCountEnabled = !response.hiddenFields.contains("number_of_persons")
                AppSettings.onlinePaymentMaxTime = response.onlinePaymentMaxTime

                return if (response.status == ClientStatus.BLOCKED) {
                    Single.error(ApiException(ErrorType.CUSTOMER_BLOCKED, emptyList(), 0, null))
                } else {
                    Single.just(Signal)
                }
            }
            else -> {
                val error = value as Throwable
                Timber.e(error)
                // A blocked customer always propagates, even when a menu is stored.
                if (error is ApiException && error.type == ErrorType.CUSTOMER_BLOCKED) {
                    return Single.error<Signal>(error)
                }
                return if (AppSettings.navigationMenu != null) Single.just(Signal) else Single.error(error)
            }
        }
    }
}
