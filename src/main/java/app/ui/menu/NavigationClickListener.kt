/*
 * Handles a click on a navigation drawer row. It reaches the drawer activity through the
 * NavigationView's listener, closes the drawers, and picks an action from the index that
 * v.DrawerRows.indexOf gives for itemId. The actions start another screen, reload data through the
 * drawer view model, or open the account or sign-in screen.
 */
package app.ui.menu

import android.content.Intent
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import app.delivery.functions.FunctionConsumer
import app.location.DispatchCallback
import app.ui.base.BaseDrawerActivity
import app.ui.base.DrawerViewModelAction
import com.telvavik.deliveryguru.ui.auth.AuthActivity
import com.telvavik.deliveryguru.ui.webview.WebViewActivity
import com.telvavik.deliveryguru.ui.widget.NavigationView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * The kind value selects the behaviour; every kind the app creates treats target as a NavigationView
 * (kind 0, a selection holder of a library class that nothing creates, was removed).
 */
class NavigationClickListener(
  private val target: Any,

                             private val itemId: Int,
  private val kind: Int) :
      View.OnClickListener {

  override fun onClick(view: View) {
    // Every kind takes the same branch. When the view has no listener nothing happens, and the
    // drawers are not closed either.
    when (kind) {
      else -> {
        val listener = (target as NavigationView).listener
        if (listener != null) {
          val host = (listener as DispatchCallback).target as BaseDrawerActivity
          host.drawerLayout.closeDrawers()

          when (v.DrawerRows.indexOf(itemId)) {
              2,1,0,4 -> {
                  val intent = host.createIntent(itemId)
                  // Nothing is started when the intent targets the activity already shown;
                  // otherwise NEW_TASK with CLEAR_TASK replaces the current task.
                  if (intent.component?.className != host::class.java.name) {
                      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                      host.startActivity(intent)
                  }
              }
              3 -> {
                  // Skipped when the host is WebViewActivity. The fetch runs on the schedulers
                  // given to onIo, and its result reaches the main thread: DrawerViewModelAction 2
                  // on success, 3 on error.
                  if (host::class.java != WebViewActivity::class.java) {
                      val drawerViewModel = host.drawerViewModel()
                      drawerViewModel.view.showProgress()
                      val request = drawerViewModel.repository.fetch()
                      val scheduled = com.mapbox.maps.extension.style.utils.RxCalls.onIo(drawerViewModel.schedulers, request)
                      val mainScheduler = AndroidSchedulers.mainThread()
                      val onSuccess = FunctionConsumer(DrawerViewModelAction(drawerViewModel, 2), 21)
                      val onError = FunctionConsumer(DrawerViewModelAction(drawerViewModel, 3), 22)
                      val observer = P6.ConsumerSingleObserver(onSuccess, 1, onError)
                      try {
                          scheduled.subscribe(U6.ObserveOnSingleObserver(observer, mainScheduler))
                      } catch (e: NullPointerException) {
                          throw e
                      } catch (e: Throwable) {
                          throw com.mapbox.maps.extension.style.utils.RxCalls.subscribeFailure(e, "subscribeActual failed", e)
                      }
                      // The observer joins the view model's disposables, so the subscription can
                      // be disposed with them.
                      drawerViewModel.disposables.add(observer)
                  }
              }
              5 -> {
                  host.createIntent(itemId).also {
                      // Index 5 adds IS_NEWS=true to the intent before starting it; index 6 starts
                      // its intent unchanged.
                      it.putExtra("IS_NEWS", true)
                      host.startActivity(it)
                  }
              }
              6 -> {
                  host.createIntent(itemId).also {
                      host.startActivity(it)
                  }
              }
              7 -> {
                  if (host.authRepository.isAuthorized()) {
                      host.openAccount()
                  } else {
                      val intent = Intent(host, AuthActivity::class.java)
                      // A user who is not authorized is sent to AuthActivity with request code
                      // 110.
                      host.startActivityForResult(intent, 110)
                  }
              }
              else -> {

              }
          }
        }
      }
    }
  }
}
