// Stand-in for RecyclerView.Adapter under the R8 name the app's product pager adapter uses: the real adapter, whose
// members hand on to the R8-named ones a subclass overrides (e = getItemCount, f = getItemId, n = onBindViewHolder,
// p = onCreateViewHolder, m / q = onAttachedToRecyclerView / onDetachedFromRecyclerView, r = onFailedToRecycleView,
// s = onViewAttachedToWindow, u = onViewRecycled); w = setHasStableIds, v = registerAdapterDataObserver,
// a_3 = the adapter's observers (unregisterObserver = unregisterAdapterDataObserver).
package C0

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class a0_2<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    @JvmField
    val a_3 = Observers()

    abstract fun e(): Int

    abstract fun n(holder: VH, position: Int)

    abstract fun p(parent: ViewGroup, viewType: Int): VH

    open fun f(position: Int): Long = super.getItemId(position)

    open fun r(holder: VH): Boolean = super.onFailedToRecycleView(holder)

    open fun m(recyclerView: RecyclerView) = super.onAttachedToRecyclerView(recyclerView)

    open fun q(recyclerView: RecyclerView) = super.onDetachedFromRecyclerView(recyclerView)

    open fun s(holder: VH) = super.onViewAttachedToWindow(holder)

    open fun u(holder: VH) = super.onViewRecycled(holder)

    fun w(hasStableIds: Boolean) = setHasStableIds(hasStableIds)

    fun v(observer: RecyclerView.AdapterDataObserver) = registerAdapterDataObserver(observer)

    final override fun getItemCount(): Int = e()

    final override fun getItemId(position: Int): Long = f(position)

    final override fun onBindViewHolder(holder: VH, position: Int) = n(holder, position)

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = p(parent, viewType)

    final override fun onAttachedToRecyclerView(recyclerView: RecyclerView) = m(recyclerView)

    final override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) = q(recyclerView)

    final override fun onFailedToRecycleView(holder: VH): Boolean = r(holder)

    final override fun onViewAttachedToWindow(holder: VH) = s(holder)

    final override fun onViewRecycled(holder: VH) = u(holder)

    inner class Observers {
        fun unregisterObserver(observer: RecyclerView.AdapterDataObserver) = unregisterAdapterDataObserver(observer)
    }
}
