/*
 * Logs the outcome of a Play services task: a debug line on success, or the exception on failure.
 */
package tasks

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import timber.log.Timber

/** The SMS retriever's start: 5 logs that it listens, 6 logs why it could not (no Play services). */
class TaskResultListener(private val kind: Int) : OnSuccessListener<Void?>, OnFailureListener {
    override fun onSuccess(result: Void?) = Timber.d("sms retriever started")

    override fun onFailure(e: Exception) = Timber.e(e)
}
