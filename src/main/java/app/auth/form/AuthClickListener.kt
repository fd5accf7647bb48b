package app.auth.form

import android.view.View
import app.delivery.functions.FunctionWrapper
import app.web.WebIntents
import com.telvavik.deliveryguru.App
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.ui.auth.AuthActivity
import com.telvavik.deliveryguru.utils.CartAnalytics

/**
 * requestType 0 opens the delivery rules page, 1 loads the current region, and any other value
 * requests an SMS code.
 */
class AuthClickListener(val activity: AuthActivity, val requestType: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (requestType) {
            0    -> {
                CartAnalytics.reportEvent("auth confidential policy read", null)
                val url = App.instance().getString(R.string.delivery_rules_url)
                activity.startActivity(WebIntents.createIntent(activity, "", url, 16))
            }
            1    -> {
                val presenter = activity.presenter
                (presenter.view as AuthView).showProgress()
                val regionRequest = com.mapbox.maps.extension.style.utils.a.g(presenter.appSchedulers, presenter.regionRepository.currentRegion())
                val mainThread = I6.b_2.a()
                // On success, handler 3 opens the region's delivery conditions page; on error,
                // handler 4 logs and hides progress.
                val observer = P6.d_2(
                        FunctionWrapper(PresenterResultHandler(presenter, 3), 18),
                        1,
                        FunctionWrapper(PresenterResultHandler(presenter, 4), 19)
                )
                // Delivers the result on the main thread; failures other than NPE are wrapped
                try {
                    regionRequest.c(U6.g_2(observer, mainThread))
                } catch (e: NullPointerException) {
                    throw e
                } catch (e: Throwable) {
                    throw com.mapbox.maps.extension.style.utils.a.j(e, "subscribeActual failed", e)
                }
                // The observer is registered with the presenter's compositeDisposable only after
                // subscribing, because a wrapped failure throws before reaching this line.
                presenter.compositeDisposable.a(observer)
            }
            else -> activity.requestSmsCode()
        }
    }
}
