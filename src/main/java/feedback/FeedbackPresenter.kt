/*
 * Loads feedback reasons and sends feedback, reaching the screen only through FeedbackView.
 * start() shows the reasons kept in reasonsRepository. If none are kept, it fetches the startup
 * answer, stores its reasons, then shows them. send() maps the chosen title back to an id, reads
 * each attachment into a data URI off the main thread, and posts the request. Both pipelines
 * subscribe on the io scheduler, deliver on the main thread and are added to disposables. Every
 * failure goes to onFeedbackFailed.
 */
package feedback

import android.net.Uri
import android.util.Base64
import app.auth.ApiService
import app.delivery.functions.DebugOption
import app.ui.base.BasePresenter
import com.bumptech.glide.ServerCalls
import com.telvavik.deliveryguru.App
import com.telvavik.deliveryguru.data.api.models.FeedbackRequest
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The feedback form: start() shows the reasons (from the startup answer, fetched again when not kept);
 * send() posts the reason, e-mail, message and the attached pictures (as data URIs) to POST feedback.
 */
class FeedbackPresenter(@JvmField val api: ApiService, @JvmField val reasonsRepository: DebugOption) :
    BasePresenter<FeedbackView>() {

    /** The pictures attached, in the order shown. */
    val attachments: MutableList<Uri> = ArrayList()

    fun start() {
        val kept = reasonsRepository.reasons.data
        if (!kept.isNullOrEmpty()) return view.showReasons(kept)
        disposables.add(ServerCalls.withApiErrors(api.getStartup()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                reasonsRepository.reasons.setData(it.feedbackReasons)
                view.showReasons(it.feedbackReasons)
            }, { view.onFeedbackFailed(it) }))
    }

    fun send(reason: String, email: String, message: String) {
        // A title that matches no kept reason, or having no reasons kept, sends id 0.
        val reasonId = reasonsRepository.reasons.data.orEmpty().firstOrNull { it.title == reason }?.id ?: 0L
        // A copy, so attachments changed while sending do not alter this request.
        val pictures = attachments.toList()
        view.onFeedbackStarted()
        disposables.add(Single.fromCallable { pictures.map { dataUri(it) } }
            .flatMap { ServerCalls.withApiErrors(api.sendFeedback(FeedbackRequest(reasonId, email.replace(" ", ""), message.trim(), it))) }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view.onFeedbackSent() }, { view.onFeedbackFailed(it) }))
    }

    private fun dataUri(uri: Uri): String {
        val resolver = App.instance.contentResolver
        // A URI whose stream comes back null becomes an empty picture, not an error.
        val bytes = resolver.openInputStream(uri)?.use { it.readBytes() } ?: ByteArray(0)
        // Example: a PNG gives "data:image/png;base64,…". An unknown type falls back to
        // image/jpeg. NO_WRAP keeps the Base64 text on one line.
        return "data:" + (resolver.getType(uri) ?: "image/jpeg") + ";base64," + Base64.encodeToString(bytes, Base64.NO_WRAP)
    }
}
