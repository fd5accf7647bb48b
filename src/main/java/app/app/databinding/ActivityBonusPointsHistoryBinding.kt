/*
 * Inflates activity_bonus_points_history and finds each view by id once, so screens read fields
 * instead of searching the tree.
 */
package app.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.component.binding.ComponentHolder
import com.telvavik.deliveryguru.R
import core.RootBinding

/** The views of activity_bonus_points_history. */
class ActivityBonusPointsHistoryBinding(
    private val rootView: View,
    val toolbar: ComponentHolder,
    val contentContainer: FrameLayout,
    val content: View,
    val footer: Footer,
    val recycler: RecyclerView,
    val balance: TextView,
    val date: TextView
) : RootBinding {
    /** The footer block with its button (back to the menu). */
    class Footer(val root: View, val button: Button)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Lets Java callers write ActivityBonusPointsHistoryBinding.inflate without going through
         * Companion.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityBonusPointsHistoryBinding {
            // Inflated with no parent and attachToRoot false, so the caller attaches the root, for
            // example through setContentView.
            val root = inflater.inflate(R.layout.activity_bonus_points_history, null, false)
            // The footer is found first, and its button is then looked up inside it, so that id
            // only needs to be unique under the footer.
            val footer = root.findViewById<View>(R.id.bonusFooter)
            // The toolbar view is wrapped through ComponentHolder.bind, and the content and the
            // list are read from bonusContent and recyclerView.
            return ActivityBonusPointsHistoryBinding(root, ComponentHolder.bind(root.findViewById(R.id.toolbar)),
                root.findViewById(R.id.contentContainer), root.findViewById(R.id.bonusContent),
                Footer(footer, footer.findViewById(R.id.bonusFooterButton)), root.findViewById(R.id.recyclerView),
                root.findViewById(R.id.bonusBalance), root.findViewById(R.id.bonusDate))
        }
    }
}
