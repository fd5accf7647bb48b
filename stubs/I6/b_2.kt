// Stand-in for RxAndroid's AndroidSchedulers under the R8 name the app's code uses: a = mainThread().
package I6

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler

object b_2 {
    @JvmStatic
    fun a(): Scheduler = AndroidSchedulers.mainThread()
}
