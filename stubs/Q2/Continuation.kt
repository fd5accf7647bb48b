// Play services' task Continuation (no Play services here), which app.location.DispatchCallback implements for the
// push-token response (nothing in the app chains a task onto it).
package Q2

import com.google.android.gms.tasks.Task

interface Continuation<T, R> {
    fun then(task: Task<T>): R
}
