/*
 * Hosts one ProductFragment per menu item inside RecyclerView pages, adding and removing the
 * fragments through the activity's FragmentManager. Item ids equal positions, and three maps keyed
 * by item id share the state: fragments holds live instances, savedStates keeps the instance state
 * of removed fragments, and holderItemIds records the container view id each item is bound to.
 * Binding creates a fragment if needed, and placeFragment adds it once the container is attached
 * to a window. Removals that cannot run while the FragmentManager state is saved set gcPending,
 * and removeStaleFragments completes them later.
 */
package app.fragment

import C0.PageDataObserver
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.menu.UiMenuItem
import app.pager.FragmentViewCallback
import app.pager.PagerFragmentResumer
import androidx.appcompat.app.AppCompatActivity
import androidx.collection.ArraySet
import androidx.collection.LongSparseArray
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import java.util.concurrent.CopyOnWriteArrayList

class MenuPagerAdapter(fragmentActivity: AppCompatActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Non-null only between onAttachedToRecyclerView and onDetachedFromRecyclerView. It keeps the
     * registered callback and observers, so detach can unregister the same instances.
     */
    var pagerFragmentResumer: PagerFragmentResumer? = null
    @JvmField
    val fragments = LongSparseArray<Any?>()
    val savedStates = LongSparseArray<Any?>()
    val holderItemIds = LongSparseArray<Any?>()
    @JvmField
    val eventDispatcher: K3.FragmentEventDispatcher = K3.FragmentEventDispatcher(23).also { it.callbacks = CopyOnWriteArrayList<Any>() }
    var stateSaved = false
    /**
     * Set when a removal had to wait because the FragmentManager state was saved;
     * removeStaleFragments clears it only while stateSaved is false.
     */
    var gcPending = false
    @JvmField
    val fragmentManager: FragmentManager = fragmentActivity.getSupportFragmentManager()
    val lifecycle: Lifecycle = fragmentActivity.lifecycle

    init {
        setHasStableIds(true)
    }

    @JvmField
    var items: List<UiMenuItem> = emptyList()

    override fun getItemCount(): Int = items.size

    /**
     * The id is the position itself, so a fragment and its saved state follow the position, not
     * the UiMenuItem; e.g. the page at position 2 uses id 2.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * Returning true asks RecyclerView to recycle the holder anyway, and onViewRecycled then
     * removes its fragment.
     */
    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean =
        true

    /**
     * Only one RecyclerView may be attached at a time; a second attach throws
     * IllegalArgumentException. The registrations here are undone in onDetachedFromRecyclerView().
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        if (pagerFragmentResumer != null) {
            throw IllegalArgumentException()
        }
        val enforcer = PagerFragmentResumer(this)
        pagerFragmentResumer = enforcer
        val pager = PagerFragmentResumer.getViewPager(recyclerView)
        enforcer.pager = pager
        val pageCallback = AdapterCallback(1, enforcer)
        enforcer.adapterCallback = pageCallback
        pager.registerOnPageChangeCallback(pageCallback)
        val dataObserver = PageDataObserver(2, enforcer)
        enforcer.dataObserver = dataObserver
        registerAdapterDataObserver(dataObserver)
        val lifecycleObserver = F0.HostLifecycleObserver(3, enforcer)
        enforcer.lifecycleObserver = lifecycleObserver
        lifecycle.addObserver(lifecycleObserver)
    }

    /**
     * This expects an earlier attach through onAttachedToRecyclerView() and fails if there was none.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        val enforcer = pagerFragmentResumer!!
        val pager = PagerFragmentResumer.getViewPager(recyclerView)
        pager.unregisterOnPageChangeCallback(enforcer.adapterCallback)
        val adapter = enforcer.host
        adapter.unregisterAdapterDataObserver(enforcer.dataObserver)
        adapter.lifecycle.removeObserver(enforcer.lifecycleObserver)
        enforcer.pager = null
        pagerFragmentResumer = null
    }

    override fun onCreateViewHolder(
      parent: ViewGroup,
      viewType: Int,
    ): RecyclerView.ViewHolder =
        FrameLayout(parent.context)
        .apply {
            layoutParams = ViewGroup.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.MATCH_PARENT)
            id = View.generateViewId()
            // The container's own view state is not saved; fragment state is kept in savedStates
            // instead, and the generated id is the value stored in holderItemIds.
            isSaveEnabled = false
        }
        .let { R0.PageViewHolder(it) }

    override fun onBindViewHolder(
      holder: RecyclerView.ViewHolder,
      position: Int,
    ) {
        val viewHolder = holder as R0.PageViewHolder

        val itemId = viewHolder.itemId
        val containerView: View = viewHolder.itemView as FrameLayout
        val containerId = containerView.id

        // Finds the item this container hosted before. If that was a different item, its fragment
        // and binding are removed, so one container never maps to two items.
        val boundItemId = findItemIdForPosition(containerId)
        if (boundItemId != null && boundItemId != itemId) {
            removeFragment(boundItemId)
            holderItemIds.remove(boundItemId)
        }
        holderItemIds.put(itemId, containerId)


        val positionItemId = position.toLong()
        if (!fragments.containsKey(positionItemId)) {
            val item = items[position]
            val menuItemId = item.menuItem.id
            val groupId = item.group.id
            val fragment: Fragment = ProductFragment()
            fragment.setArguments(bundleOf(
              Pair("item_id", menuItemId),
              Pair("EXTRA_GROUP_ID", groupId)))
            // A state saved by removeFragment for this id becomes the new fragment's initial
            // state, so returning to a page restores it. setInitialSavedState is only allowed
            // before the fragment is added, which the check below confirms.
            val savedState = savedStates.get(positionItemId, null) as Fragment.SavedState?
            if (fragment.fragmentManager != null) {
                throw IllegalStateException("Fragment already added")
            }
            fragment.setInitialSavedState(savedState)
            fragments.put(positionItemId, fragment)
        }

        // A container that is not yet attached is filled later by onViewAttachedToWindow().
        if (containerView.isAttachedToWindow) {

            placeFragment(viewHolder)
        }

        removeStaleFragments()
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        placeFragment(holder as R0.PageViewHolder)
        removeStaleFragments()
    }
  override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
    // The container's view id finds the item bound to it; a container with no binding needs no
    // cleanup.
    val itemId = findItemIdForPosition(((holder as R0.PageViewHolder).itemView as FrameLayout).id)
    if (itemId != null) {
      removeFragment(itemId)
      holderItemIds.remove(itemId)
    }
  }

  fun placeFragment(holder: R0.PageViewHolder) {
    val fragment = fragments.get(holder.itemId, null) as Fragment?
      ?: throw IllegalStateException("Design assumption violated.")
    val container = holder.itemView as FrameLayout

    val fragmentView = fragment.view
    if (!fragment.isAdded() && fragmentView != null) {
      throw IllegalStateException("Design assumption violated.")
    }

    // If the fragment is added but has no view yet, a FragmentViewCallback is registered for the
    // container instead of attaching the view now.
    if (fragment.isAdded() && fragmentView == null) {
      fragmentManager.registerFragmentLifecycleCallbacks(FragmentViewCallback(this, fragment, container), false)
      return
    }
    // If the fragment is added and its view already has a parent, the view is moved only when that
    // parent is not this container.
    if (fragment.isAdded() && fragmentView!!.parent != null) {
      if (fragmentView.parent != container) {
        attachView(fragmentView, container)
      }
      return
    }
    if (fragment.isAdded()) {
      attachView(fragmentView!!, container)
      return
    }
    // The fragment is not added yet. A transaction runs only while the FragmentManager state is
    // not saved; otherwise placement is handed to an observer on the host lifecycle, or dropped if
    // the manager is destroyed.
    if (!fragmentManager.isStateSaved()) {
      fragmentManager.registerFragmentLifecycleCallbacks(FragmentViewCallback(this, fragment, container), false)

      val pendingEvents = ArrayList<Any>()
      // Continues only while the dispatcher's callback list is empty; pendingEvents then stays
      // empty and is passed to dispatchPostEvents in the finally block.
      val iterator = (eventDispatcher.callbacks as CopyOnWriteArrayList<*>).iterator()
      if (iterator.hasNext()) {
        com.mapbox.maps.extension.style.utils.RxCalls.ignore(iterator.next())
        throw NullPointerException()
      }

      try {
        if (fragment.isMenuVisible) {
          fragment.setMenuVisibility(false)
        }

        val fragment_transaction = m0.BackStackRecord(fragmentManager)
        // The tag is f plus the item id, e.g. f3 for position 3.
        fragment_transaction.doAddOp(0, fragment, "f" + holder.itemId, 1)

        // The fragment is capped at STARTED; updateResumedFragments(false) is called on the
        // resumer after the add has executed.
        fragment_transaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED)

        if (fragment_transaction.addToBackStack) {
          throw IllegalStateException("This transaction is already being added to the back stack")
        }
        // The transaction must not be on the back stack; it is executed at once through
        // execSingleAction instead of being committed.
        fragment_transaction.allowAddToBackStack = false
        fragment_transaction.manager.execSingleAction(fragment_transaction, false)
        pagerFragmentResumer!!.updateResumedFragments(false)

      } finally {
        K3.FragmentEventDispatcher.dispatchPostEvents(pendingEvents)
      }
    } else {
      if (fragmentManager.isDestroyed) {
        return
      }
      lifecycle.addObserver(R0.PlaceFragmentObserver(this, holder))
    }
  }

  /**
   * Does nothing if the id has no fragment. If isStateSaved() is true, removal is postponed by setting
   * gcPending.
   */
  fun removeFragment(itemId: Long) {
    // The order matters. The view is first taken out of its container, and the saved state is
    // dropped for ids outside the list. A fragment that is not added is simply forgotten; an added
    // one is removed by a transaction, but only while the manager state is not saved.
    val fragment = fragments.get(itemId, null) as Fragment? ?: return

    fragment.view?.parent?.also {

      (it as FrameLayout).removeAllViews()
    }

    // Example: after items shrink from 5 to 3, id 4 is no longer valid, so its saved state is
    // discarded.
    if (!isValidItemId(itemId)) {
      savedStates.remove(itemId)
    }

    if (!fragment.isAdded()) {
      fragments.remove(itemId)
      return
    }

    if (fragmentManager.isStateSaved()) {
      gcPending = true
      return
    }

    // State is saved only for ids still in range, so rebinding the same position restores it
    // through onBindViewHolder.
    if (fragment.isAdded() && isValidItemId(itemId)) {
      val pendingEvents = ArrayList<Any>()
      val iterator = (eventDispatcher.callbacks as CopyOnWriteArrayList<*>).iterator()
      if (iterator.hasNext()) {
        com.mapbox.maps.extension.style.utils.RxCalls.ignore(iterator.next())
        throw NullPointerException()
      }
      // Throws for a fragment that is not currently in the FragmentManager; null when it has no state to keep.
      val savedState = fragmentManager.saveFragmentInstanceState(fragment)
      K3.FragmentEventDispatcher.dispatchPostEvents(pendingEvents)
      savedStates.put(itemId, savedState)
    }

    val pendingEvents = ArrayList<Any>()
    val iterator = (eventDispatcher.callbacks as CopyOnWriteArrayList<*>).iterator()
    if (iterator.hasNext()) {
      com.mapbox.maps.extension.style.utils.RxCalls.ignore(iterator.next())
      throw NullPointerException()
    }
    try {
      val fragment_transaction = m0.BackStackRecord(fragmentManager)
      fragment_transaction.remove(fragment)
      if (fragment_transaction.addToBackStack) {
        throw IllegalStateException("This transaction is already being added to the back stack")
      }
      fragment_transaction.allowAddToBackStack = false
      fragment_transaction.manager.execSingleAction(fragment_transaction, false)
      fragments.remove(itemId)
    } finally {
      K3.FragmentEventDispatcher.dispatchPostEvents(pendingEvents)
    }
  }

  fun removeStaleFragments() {
    // Runs only when a removal was postponed and the FragmentManager can commit again.
    if (!gcPending || fragmentManager.isStateSaved()) {
      return
    }

    // Ids are collected first and removed afterwards, because removeFragment changes fragments
    // while these loops index it with keyAt. The set also merges an id that both passes find.
    val removedFragmentsIds = ArraySet<Any>(0)

    for (ix in 0 until fragments.size()) {
      val fragmentId = fragments.keyAt(ix)
      if (!isValidItemId(fragmentId)) {
        removedFragmentsIds.add(fragmentId)

        holderItemIds.remove(
          fragmentId )
      }
    }

    if (!stateSaved) {
      gcPending = false

      for (ix in 0 until fragments.size()) {
        val fragmentId = fragments.keyAt(ix)

        // Only fragments that are no longer bound to a view holder are candidates.
        if (!holderItemIds.containsKey(fragmentId)) {
          val fragment = fragments.get(fragmentId, null) as Fragment?

          val view = fragment?.view
          // A fragment whose view is still inside a container is kept, even if no holder claims
          // it.
          if (view != null && view.parent != null) {
            continue
          }
          removedFragmentsIds.add(fragmentId)
        }
      }
    }

    for (id in removedFragmentsIds) {
      removeFragment(id as Long)
    }
  }

  /**
   * The valid ids are exactly the current positions; e.g. with 3 items, ids 0, 1 and 2.
   */
  fun isValidItemId(itemId: Long): Boolean = itemId in 0 until items.size

  fun findItemIdForPosition(
    position: Int,
  ): Long? {
    // Called with a container view id. Scans every binding for that value and returns null when
    // none matches. Throws if two items share the container.
    return (0 until holderItemIds.size()).fold(null as Long?) { acc, i ->
      if ((holderItemIds.valueAt(i) as Int) == position) {
        if (acc != null) {
          throw IllegalStateException(
            "Design assumption violated: a ViewHolder can only be bound to one item at a time.")
        }
        holderItemIds.keyAt(i)
      } else {
        acc
      }
    }
  }

  
  companion object {

    @JvmStatic
    fun attachView(view: View, container: FrameLayout) {
      if (container.childCount > 1) {
        throw IllegalStateException("Design assumption violated.")
      }
      if (view.parent == container) {
        return
      }

      if (container.childCount > 0) {
        container.removeAllViews()
      }

      // Android allows a view only one parent, so the view is removed from its old parent before
      // addView.
      if (view.parent != null) {
        (view.parent as ViewGroup).removeView(view)
      }
      container.addView(view)
    }
  }

}
