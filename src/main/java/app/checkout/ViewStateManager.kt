/*
 * Toggles the content views against one lazily inflated state panel (progress, title, message,
 * retry) or against a screen's own empty view. Footer views added through addConstraintView follow
 * the content's visibility. Many of the public names are aliases for the same few states.
 */
package app.checkout

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.telvavik.deliveryguru.R

/**
 * Switches a screen's content area between its content and a state panel laid over it (progress, error with
 * retry, empty), inside container.
 */
class ViewStateManager(private val container: ViewGroup, private val contentViews: Array<View>) {

    constructor(container: ViewGroup, content: View) : this(container, arrayOf(content))

    /**
     * Inflated on first use and added as the last child of container, so it draws above the
     * content.
     */
    private val stateView: View by lazy {
        LayoutInflater.from(container.context).inflate(R.layout.view_state, container, false).also { container.addView(it) }
    }

    private fun showState(progress: Boolean, title: String?, message: String?, retry: (() -> Unit)?) {
        setContentVisible(false)
        stateView.visibility = View.VISIBLE
        // The spinner shows only for progress; the title and message hide themselves when null or
        // empty.
        stateView.findViewById<View>(R.id.state_progress).visibility = if (progress) View.VISIBLE else View.GONE
        stateView.findViewById<TextView>(R.id.state_title).setTextOrHide(title)
        stateView.findViewById<TextView>(R.id.state_message).setTextOrHide(message)
        val retryButton = stateView.findViewById<View>(R.id.state_retry)
        retryButton.visibility = if (retry != null) View.VISIBLE else View.GONE
        // The listener is replaced on each call, and a null retry also hides the button.
        retryButton.setOnClickListener { retry?.invoke() }
    }

    private fun TextView.setTextOrHide(value: String?) {
        text = value
        visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** An error: its title, its text and a retry button that runs retry. */
    fun show(code: String, message: String, retry: () -> Unit) = showState(false, code, message, retry)

    fun showError(title: String, message: String, retry: (() -> Unit)? = null) = showState(false, title, message, retry)

    fun setLoading(loading: Boolean) {
        // Turning loading off always returns to the content, not to an earlier error or empty
        // panel.
        if (loading) showState(true, null, null, null) else showContent()
    }

    fun showEmpty(empty: Boolean) {
        if (ownEmptyView != null) return showOwnEmptyView() // a screen's own empty view wins
        if (empty) showState(false, container.context.getString(R.string.empty_state), null, null) else showContent()
    }

    fun showContent() {
        // The indexOfChild check hides the panel only if it was ever inflated, without forcing the
        // lazy inflation.
        if (container.indexOfChild(stateView) >= 0) stateView.visibility = View.GONE
        setContentVisible(true)
    }

    fun setContentVisible(visible: Boolean) {
        // Content goes INVISIBLE and so keeps its layout space, while footer views go GONE.
        contentViews.forEach { it.visibility = if (visible) View.VISIBLE else View.INVISIBLE }
        // The screen's own empty view is hidden when the content shows and left as it is when the
        // content hides.
        if (visible) ownEmptyView?.visibility = View.GONE
        constraintViews.forEach { it.visibility = if (visible) View.VISIBLE else View.GONE }
    }

    // A screen's own empty view inside the container (orders: the message with its sign-in button;
    // events: the empty text), shown by showEmpty() in place of the generic panel
    private var ownEmptyView: View? = null

    fun setRetryView(view: View) {
        // setRetryView and setEmptyView set the same view, so the later call wins.
        ownEmptyView = view
    }

    fun setEmptyView(view: View) {
        ownEmptyView = view
    }

    fun showEmpty() = showEmpty(true)

    private fun showOwnEmptyView() {
        if (container.indexOfChild(stateView) >= 0) stateView.visibility = View.GONE
        // Content and footers hide before the screen's own view shows.
        setContentVisible(false)
        ownEmptyView?.visibility = View.VISIBLE
    }

    // Progress on (the state view with its spinner) or off (the content)
    fun showProgress(progress: Boolean) = setLoading(progress)
    // Views shown and hidden with the content (a footer), and the progress panel over the content
    private val constraintViews = ArrayList<View>()

    fun addConstraintView(view: View) {
        // Added views keep following the content's visibility; nothing removes them.
        constraintViews.add(view)
    }

    /** The progress panel; keepContent leaves the content visible under it. */
    fun showLoading(keepContent: Boolean) {
        showState(true, null, null, null)
        // showState hid the content first; this shows it again beneath the panel.
        if (keepContent) setContentVisible(true)
    }

    fun showLoading() = showLoading(false)

    /** An error state (title, message) whose retry button runs retry. */
    fun showState(title: String, message: String, retry: () -> Any?) = showState(false, title, message) { retry() }

    // The names the payment, cards and address search screens use
    /** Loaded: the content shows. */
    fun clear() = showContent()

    /** Not active yet: progress until the content is there. */
    fun setActive(active: Boolean) = setLoading(!active)
}

