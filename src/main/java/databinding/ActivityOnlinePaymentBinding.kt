/*
 * Binds an already inflated online payment layout. bind finds the toolbar, the progress overlay
 * and the web view by id under the given root, and wraps the toolbar in a CompositeBinding.
 */
package databinding

import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import com.google.android.gms.internal.measurement.CompositeBinding
import com.telvavik.deliveryguru.R
import core.RootBinding

/** The views of activity_online_payment: the toolbar block, the bank's page ([registry]) and the progress overlay. */
class ActivityOnlinePaymentBinding(
    private val rootView: View,
    @JvmField val toolbarContainer: CompositeBinding,
    @JvmField val progressContainer: ProgressContainer,
    @JvmField val registry: WebView
) : RootBinding {
    /** Shown while the payment's status is checked: close, the waiting text, and the network settings button. */
    class ProgressContainer(@JvmField val root: View, @JvmField val closeButton: View, @JvmField val descriptionView: TextView,
        @JvmField val button: Button)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): ActivityOnlinePaymentBinding {
            // The overlay's three children are searched for inside the overlay only, so matching
            // ids elsewhere in the layout are not picked up.
            val progress = view.findViewById<View>(R.id.paymentProgress)
            // Kotlin checks each non-null parameter on entry, so a layout lacking any of these ids
            // fails in bind rather than at first use.
            return ActivityOnlinePaymentBinding(view, CompositeBinding.bind(view.findViewById(R.id.toolbar)),
                ProgressContainer(progress, progress.findViewById(R.id.paymentProgressClose),
                    progress.findViewById(R.id.paymentProgressDescription), progress.findViewById(R.id.paymentProgressSettings)),
                view.findViewById(R.id.paymentWebView))
        }
    }
}
