package app.cart

import app.delivery.functions.LoginRepository
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject
import com.telvavik.deliveryguru.utils.Signal

/** Keeps the cart and reacts to sign-in, profile and settings changes (subscribed at app start). */
class CartManager(
    @JvmField val authRepository: LoginRepository,
    @JvmField val userRepository: UserRepository,
    @JvmField val settingsRepository: SettingsRepository
) {
    @JvmField
    val disposables = CompositeDisposable()

    private val changeSubject = PublishSubject.create<Signal>()

    val changes: Observable<Signal> get() = changeSubject

    var authorized = false
        private set

    fun start() {
        authorized = authRepository.hasSavedCredentials()
    }

    fun onAuthStateChanged(state: Boolean) {
        authorized = state
        notifyChanged()
    }

    fun notifyChanged() = changeSubject.onNext(Signal)
}

/** Posts a signal whenever the user's profile changes. */
class UserRepository {
    private val subject = PublishSubject.create<Signal>()
    val changes: Observable<Signal> get() = subject
    fun notifyChanged() = subject.onNext(Signal)
}

/** Posts a signal whenever the region settings are updated. */
class SettingsRepository {
    private val subject = PublishSubject.create<Signal>()
    val updates: Observable<Signal> get() = subject
    fun notifyUpdated() = subject.onNext(Signal)
}
