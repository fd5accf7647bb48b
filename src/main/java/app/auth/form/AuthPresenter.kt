/*
 * Holds the sign-in screen's repositories and schedulers, and keeps the phone number and the last
 * auth request response. Attaching a view subscribes to incoming SMS codes on the main thread, and
 * each code goes through result handler 0 to the view. The properties at the end are aliases that
 * read and write the same backing fields under other names.
 */
package app.auth.form

import app.delivery.functions.AuthRepository
import app.delivery.functions.FunctionWrapper
import app.delivery.functions.ProfileRepository
import app.delivery.functions.RegionRepository
import app.errors.ErrorConsumer
import app.session.SessionStore
import app.ui.base.MenuPresenter
import com.telvavik.deliveryguru.data.api.models.auth.AuthRequestResponse
import com.telvavik.deliveryguru.utils.AppSchedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable

class AuthPresenter(
        val appSchedulers: AppSchedulers,
        val sessionStore: SessionStore,
        val authRepository: AuthRepository,
        val regionRepository: RegionRepository,
        val profileRepository: ProfileRepository,
) : MenuPresenter<AuthView>() {

    /**
     * Starts as EmptyDisposable.INSTANCE, so the field is never null.
     */
    var disposable: io.reactivex.rxjava3.disposables.Disposable = EmptyDisposable.INSTANCE

    /**
     * Set by result handler 5 when an auth request succeeds, and read back through authRequest.
     */
    var authResponse: AuthRequestResponse? = null
    /**
     * Backing field shared by phone and requestedPhone.
     */
    var phoneNumber: String? = null

    override fun attachView(view: AuthView) {
        super.attachView(view)

        // Codes are observed on the main thread because their handler calls into the view.
        val codes = authRepository.smsCodes.observeOn(AndroidSchedulers.mainThread())
        val observer = codes.subscribe(FunctionWrapper(PresenterResultHandler(this, 0), 20), ErrorConsumer(19, false))
        // This subscription shares the base presenter's disposables with the region lookup started
        // from AuthClickListener.
        compositeDisposable.add(observer)
    }

    // The members under the names the sign-in screen, its code step and its links use
    var phone: String?
        get() = phoneNumber
        set(value) {
            phoneNumber = value
        }

    val requestedPhone: String? get() = phoneNumber

    /**
     * Assigning here only replaces the stored disposable and does not dispose the previous one.
     */
    var requestDisposable: io.reactivex.rxjava3.disposables.Disposable
        get() = disposable
        set(value) {
            disposable = value
        }

    val authRequest: AuthRequestResponse? get() = authResponse

    val schedulers: AppSchedulers get() = appSchedulers

    /**
     * Exposes the base presenter's disposables under the name the click listener uses.
     */
    val compositeDisposable: CompositeDisposable get() = disposables
}
