/*
 * Routes every adapter change of the pages into one onChanged handler, which for kind 2 asks the
 * PagerFragmentResumer target to update its resumed fragments with true.
 */
package C0

import androidx.recyclerview.widget.RecyclerView
import app.pager.PagerFragmentResumer

/**
 * Adapter data observers, chosen by kind.
 * 2: target = PagerFragmentResumer: any change of the pages re-checks which fragment is resumed.
 */
class PageDataObserver(val kind: Int, val target: Any) : RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
        if (kind == 2) (target as PagerFragmentResumer).updateResumedFragments(true)
    }

    /**
     * Range callbacks drop their positions and counts, so moving one page triggers the same full
     * re-check as a data reset.
     */
    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = onChanged()

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) = onChanged()

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = onChanged()

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = onChanged()

    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = onChanged()
}
