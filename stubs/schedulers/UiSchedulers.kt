// Stand-in for RxAndroid's main-thread scheduler accessor under the name the menu list uses.
package schedulers

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler

object UiSchedulers {
    @JvmStatic
    fun main(): Scheduler = AndroidSchedulers.mainThread()
}
