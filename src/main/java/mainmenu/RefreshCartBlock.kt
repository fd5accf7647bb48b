package mainmenu

import com.telvavik.deliveryguru.ui.menu.MenuActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The menu screen's cart refresh, run in its lifecycle scope: reads the saved cart again and re-arms the reminder. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun RefreshCartBlock(activity: MenuActivity, continuation: Continuation<Unit>?): suspend CoroutineScope.() -> Unit = {
    activity.cartManager.notifyChanged()
    activity.scheduleOrderCompleteNotification()
}
