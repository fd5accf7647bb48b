// Stand-in for RxAndroid's scheduler accessor under the name the app uses.
package schedulers

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler

object SchedulerProvider {
    @JvmStatic
    fun mainThread(): Scheduler = AndroidSchedulers.mainThread()

    // lines: the same scheduler under the name the main menu calls it by
    @JvmStatic
    fun defaultScheduler(): Scheduler = mainThread()
}
