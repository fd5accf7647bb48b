package app.host

import androidx.appcompat.app.AppCompatActivity
import app.store.Store
import com.telvavik.deliveryguru.utils.LocaleManager

/** What a list screen presents with: its activity, the holder of its kind, the store and the locale. */
class ListPresenter(
    @JvmField val activity: AppCompatActivity,
    @JvmField val holder: A6.TargetHolder,
    @JvmField val store: Store,
    @JvmField val localeManager: LocaleManager
)
