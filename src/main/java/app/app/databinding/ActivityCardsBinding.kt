/*
 * Inflates activity_cards and finds its views by id once, including the empty-state block, so the
 * screen switches between the list and the empty state through fields.
 */
package app.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.component.binding.ComponentHolder
import com.telvavik.deliveryguru.R
import core.RootBinding

/** The views of activity_cards: the toolbar block, the cards list and the empty state over it. */
class ActivityCardsBinding(
    private val rootView: View,
    val toolbar: ComponentHolder,
    val contentContainer: FrameLayout,
    val cardsList: RecyclerView,
    val emptyState: EmptyState
) : RootBinding {
    /** No saved cards: an icon, title, message and a back button. */
    class EmptyState(val root: View, val icon: ImageView, val title: TextView, val message: TextView, val button: Button)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Lets Java callers write ActivityCardsBinding.inflate without going through Companion.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityCardsBinding {
            // Inflated with no parent and attachToRoot false, so the caller attaches the root
            // itself.
            val root = inflater.inflate(R.layout.activity_cards, null, false)
            // The empty-state container is found first, and its icon, title, message and button
            // are looked up inside it, so those ids only need to be unique under it.
            val empty = root.findViewById<View>(R.id.cardsEmpty)
            // The argument order must match the constructor: the toolbar, the container, the list
            // from recyclerView, then the empty state.
            return ActivityCardsBinding(root, ComponentHolder.bind(root.findViewById(R.id.toolbar)),
                root.findViewById(R.id.contentContainer), root.findViewById(R.id.recyclerView),
                EmptyState(empty, empty.findViewById(R.id.cardsEmptyIcon), empty.findViewById(R.id.cardsEmptyTitle),
                    empty.findViewById(R.id.cardsEmptyMessage), empty.findViewById(R.id.cardsEmptyButton)))
        }
    }
}
