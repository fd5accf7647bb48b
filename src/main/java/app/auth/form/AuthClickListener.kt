/*
 * Handles taps on the sign-in screen by request type. Type 0 opens the delivery rules page, type 1
 * fetches the current region and routes the result to the presenter's result handlers, and any
 * other type asks the activity for an SMS code.
 */
package app.auth.form

import android.view.View
import app.delivery.functions.FunctionWrapper
import app.web.WebIntents
import com.telvavik.deliveryguru.App
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.ui.auth.AuthActivity
import com.telvavik.deliveryguru.utils.CartAnalytics
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class AuthClickListener(val activity: AuthActivity, val requestType: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any request type other than 0 or 1 falls through to requesting an SMS code.
        when (requestType) {
            0    -> {
                CartAnalytics.reportEvent("auth confidential policy read", null)
                val url = App.instance.getString(R.string.delivery_rules_url)
                // The page address comes from string resources and is shown in a web screen built
                // by WebIntents.
                activity.startActivity(WebIntents.createIntent(activity, "", url, 16))
            }
            1    -> {
                val presenter = activity.presenter
                (presenter.view as AuthView).showProgress()
                // Progress is shown at once on the tapping thread, while the region lookup itself
                // runs on the presenter's io scheduler.
                val regionRequest = presenter.regionRepository.currentRegion().subscribeOn(presenter.appSchedulers.io())
                val mainThread = AndroidSchedulers.mainThread()
                // On success, handler 3 opens the region's delivery conditions page; on error,
                // handler 4 logs and hides progress. The result is delivered on the main thread.
                val observer = regionRequest.observeOn(mainThread).subscribe(
                        FunctionWrapper(PresenterResultHandler(presenter, 3), 18),
                        FunctionWrapper(PresenterResultHandler(presenter, 4), 19)
                )
                // The observer is registered with the presenter's compositeDisposable.
                presenter.compositeDisposable.add(observer)
            }
            else -> activity.requestSmsCode()
        }
    }
}
