/*
 * Holds the view references of three unrelated layouts in one class. Which fields are set depends
 * only on the constructor used, so callers must know which layout they built. All constructors
 * share the private primary one, which stores the root.
 */
package bindings

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.component.binding.ComponentHolder
import core.RootBinding

/**
 * One binding class for three layouts: the orders history (activity_orders), the news/promotions list
 * (activity_events) and the debug settings (activity_debug_settings). Each constructor fills its layout's views;
 * the others stay null.
 */
class ActivityDebugSettingsBinding private constructor(private val rootView: View) : RootBinding {
    /**
     * Fields are typed Any? because the same name holds different view types across layouts.
     * Callers cast to the type their constructor took.
     */
    @JvmField var actionButton: Any? = null
    /**
     * contentContainer is set by both the orders and the events constructors.
     */
    @JvmField var contentContainer: Any? = null
    @JvmField var messageLayout: Any? = null
    @JvmField var messageText: Any? = null
    @JvmField var recyclerView: Any? = null
    /**
     * For orders this holds a ComponentHolder, for events an androidx Toolbar. For debug settings
     * it stays null.
     */
    @JvmField var toolbar: Any? = null
    @JvmField var emptyText: Any? = null
    @JvmField var emptyView: Any? = null
    @JvmField var eventList: Any? = null
    @JvmField var title: Any? = null
    @JvmField var currencySpinner: Any? = null
    @JvmField var actionText: Any? = null
    @JvmField var languageSpinner: Any? = null
    @JvmField var mapLanguageSpinner: Any? = null
    @JvmField var serverSpinner: Any? = null
    @JvmField var menuCellSpinner: Any? = null

    /**
     * Orders layout. Its fields from eventList onward stay null.
     */
    constructor(root: ConstraintLayout, actionButton: AppCompatButton, contentContainer: FrameLayout, messageLayout: LinearLayout,
                messageText: TextView, recyclerView: RecyclerView, layout: ConstraintLayout, toolbar: ComponentHolder) : this(root) {
        this.actionButton = actionButton
        this.contentContainer = contentContainer
        this.messageLayout = messageLayout
        this.messageText = messageText
        this.recyclerView = recyclerView
        this.toolbar = toolbar
    }

    /**
     * Events layout. It sets the shared contentContainer and toolbar but none of the orders-only
     * or debug fields.
     */
    constructor(root: ConstraintLayout, contentContainer: FrameLayout, emptyText: TextView, emptyView: LinearLayout,
                eventList: RecyclerView, layout: ConstraintLayout, title: AppCompatTextView, toolbar: Toolbar) : this(root) {
        this.contentContainer = contentContainer
        this.emptyText = emptyText
        this.emptyView = emptyView
        this.eventList = eventList
        this.title = title
        this.toolbar = toolbar
    }

    /**
     * Debug settings layout. Its root is a LinearLayoutCompat, which getRoot's View type also
     * covers.
     */
    constructor(root: LinearLayoutCompat, currencySpinner: AppCompatSpinner, actionText: TextView, languageSpinner: AppCompatSpinner,
                mapLanguageSpinner: AppCompatSpinner, serverSpinner: AppCompatSpinner, menuCellSpinner: AppCompatSpinner) : this(root) {
        this.currencySpinner = currencySpinner
        this.actionText = actionText
        this.languageSpinner = languageSpinner
        this.mapLanguageSpinner = mapLanguageSpinner
        this.serverSpinner = serverSpinner
        this.menuCellSpinner = menuCellSpinner
    }

    /**
     * Returns the root passed to whichever constructor ran.
     */
    override fun getRoot(): View = rootView
}
