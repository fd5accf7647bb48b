// Play services' task Continuation under its R8 name (L = then), which app.location.DispatchCallback implements for the
// push-token response (nothing in the app chains a task onto it).
package Q2

import com.google.android.gms.tasks.Task

interface b_2<T, R> {
    fun L(task: Task<T>): R
}
