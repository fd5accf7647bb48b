package base

import androidx.lifecycle.ViewModelProvider
import app.delivery.functions.LoginRepository
import app.ui.base.BaseControllerActivity
import javax.inject.Inject

/** The base of the screens reached from the navigation drawer: they also get a view-model factory and the login repository. */
abstract class BaseActivity : BaseControllerActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var loginRepository: LoginRepository

    // account: a screen opened from another one: its toolbar's navigation icon goes back
    fun setupBackToolbar(toolbar: androidx.appcompat.widget.Toolbar) {
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
    }
}
