package app.auth.form

import app.delivery.functions.AuthRepository
import app.delivery.functions.FunctionWrapper
import app.delivery.functions.ProfileRepository
import app.delivery.functions.RegionRepository
import app.errors.ErrorConsumer
import app.session.SessionStore
import app.ui.base.MenuPresenter
import app.ui.mvp.MvpView
import com.telvavik.deliveryguru.data.api.models.auth.AuthRequestResponse
import com.telvavik.deliveryguru.utils.AppSchedulers

class AuthPresenter(
        val appSchedulers: AppSchedulers,
        val sessionStore: SessionStore,
        val authRepository: AuthRepository,
        val regionRepository: RegionRepository,
        val profileRepository: ProfileRepository,
) : MenuPresenter() {

    /**
     * Starts as M6.b_2.INSTANCE, so the field is never null.
     */
    var disposable: J6.b_2 = M6.b_2.INSTANCE

    var authResponse: AuthRequestResponse? = null
    var phoneNumber: String? = null

    override fun attachView(view: MvpView) {
        // Any view other than AuthView throws here.
        val authView = view as AuthView
        super.attachView(authView)

        val codes = authRepository.user.j(I6.b_2.a())
        // Each emission goes through handler 0 to onCodeChanged, and errors go to ErrorConsumer.
        val observer = P6.f_2(FunctionWrapper(PresenterResultHandler(this, 0), 20), ErrorConsumer(19, false))
        codes.k(observer)
        compositeDisposable.a(observer)
    }
}
