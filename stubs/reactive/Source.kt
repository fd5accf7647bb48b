// Stand-in for RxJava's Observable factory under the name the app uses: hands on to Observable.timer.
package reactive

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import java.util.concurrent.TimeUnit

object Source {
    @JvmStatic
    fun timer(delay: Long, unit: TimeUnit, scheduler: Scheduler): Observable<Long> = Observable.timer(delay, unit, scheduler)
}
