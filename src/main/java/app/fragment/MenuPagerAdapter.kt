package app.fragment

import C0.PageDataObserver
import C0.a0_2
import C0.z0_2
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.menu.UiMenuItem
import app.pager.FragmentViewCallback
import app.pager.PagerFragmentResumer
import androidx.lifecycle.a
import androidx.lifecycle.b
import h.S1
import h.a_3
import m0.D
import m0.G
import m0.I
import m0.O
import m0.Q1
import m0.q2
import m0.s
import java.util.concurrent.CopyOnWriteArrayList

class MenuPagerAdapter(fragmentActivity: h.h_2) : a0_2<z0_2>() {

    var pagerFragmentResumer: PagerFragmentResumer? = null
    @JvmField
    val fragments = t.e_2<Any>()
    val savedStates = t.e_2<Any>()
    val holderItemIds = t.e_2<Any>()
    @JvmField
    val eventDispatcher: K3.FragmentEventDispatcher = K3.FragmentEventDispatcher(23).also { it.callbacks = CopyOnWriteArrayList<Any>() }
    var stateSaved = false
    var gcPending = false
    @JvmField
    val fragmentManager: m0.P_2 = fragmentActivity.S1()
    val lifecycle: androidx.lifecycle.p_2 = fragmentActivity.a_3

    init {
        w(true)
    }

    @JvmField
    var items: List<UiMenuItem> = emptyList()

    override fun e(): Int = items.size

    /**
     * The item id equals the position, so valid ids are always 0 until items.size.
     */
    override fun f(position: Int): Long = position.toLong()

    override fun r(holder: z0_2): Boolean =
        true

    /**
     * Only one RecyclerView may be attached at a time; a second attach throws
     * IllegalArgumentException. The registrations here are undone in q().
     */
    override fun m(recyclerView: RecyclerView) {
        if (pagerFragmentResumer != null) {
            throw IllegalArgumentException()
        }
        val enforcer = PagerFragmentResumer(this)
        pagerFragmentResumer = enforcer
        val pager = PagerFragmentResumer.getViewPager(recyclerView)
        enforcer.pager = pager
        val pageCallback = PagerCallback(1, enforcer)
        enforcer.adapterCallback = pageCallback
        pager.registerOnPageChangeCallback(pageCallback)
        val dataObserver = PageDataObserver(2, enforcer)
        enforcer.fragmentStore = dataObserver
        v(dataObserver)
        val lifecycleObserver = F0.HostLifecycleObserver(3, enforcer)
        enforcer.dataObserver = lifecycleObserver
        lifecycle.a(lifecycleObserver)
    }

    /**
     * This expects an earlier attach through m() and fails if there was none.
     */
    override fun q(recyclerView: RecyclerView) {
        val enforcer = pagerFragmentResumer!!
        val pager = PagerFragmentResumer.getViewPager(recyclerView)
        pager.unregisterOnPageChangeCallback(enforcer.adapterCallback)
        val adapter = enforcer.host
        adapter.a_3.unregisterObserver(enforcer.fragmentStore)
        adapter.lifecycle.b(enforcer.dataObserver)
        enforcer.pager = null
        pagerFragmentResumer = null
    }

    /**
     * Each page is a full-size FrameLayout with a generated id, which is what holderItemIds
     * records. View state saving is off; fragment state is kept in savedStates.
     */
    override fun p(
      parent: ViewGroup,
      viewType: Int,
    ): z0_2 =
        FrameLayout(parent.context)
        .apply {
            layoutParams = ViewGroup.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.MATCH_PARENT)
            id = View.generateViewId()
            isSaveEnabled = false
        }
        .let { R0.PageViewHolder(it) }

    override fun n(
      holder: z0_2,
      position: Int,
    ) {
        val viewHolder = holder as R0.PageViewHolder

        val itemId = viewHolder.e
        val containerView: View = viewHolder.a_3 as FrameLayout
        val containerId = containerView.id

        // If this container showed a different item, that item's fragment is removed before the
        // new mapping is recorded.
        val boundItemId = findItemIdForPosition(containerId)
        if (boundItemId != null && boundItemId != itemId) {
            removeFragment(boundItemId)
            holderItemIds.i(boundItemId)
        }
        holderItemIds.h(itemId, containerId)


        val positionItemId = position.toLong()
        if (fragments.a) {
            fragments.d()
        }
        // A fragment is created only when none exists for this id. It restores the state stored
        // for the id, if any.
        if (t.d_2.b(fragments.b, fragments.d, positionItemId) < 0) {
            val item = items[position]
            val menuItemId = item.menuItem.id
            // When the item has no group, the category id is used instead.
            val groupId = item.group.id
            val fragment: m0.y_2 = NavigationFragment()
            fragment.q2(P3.n0_2.d(
              g7.g_2("item_id", menuItemId),
              g7.g_2("EXTRA_GROUP_ID", groupId)))
            val savedState = savedStates.f(positionItemId, null) as m0.x_2?
            if (fragment.s != null) {
                throw IllegalStateException("Fragment already added")
            }
            fragment.setInitialSavedState(savedState)
            fragments.h(positionItemId, fragment)
        }

        // A container that is not yet attached is filled later by s().
        if (containerView.isAttachedToWindow) {

            placeFragment(viewHolder)
        }

        removeStaleFragments()
    }

    override fun s(holder: z0_2) {
        placeFragment(holder as R0.PageViewHolder)
        removeStaleFragments()
    }
  override fun u(holder: z0_2) {
    val itemId = findItemIdForPosition(((holder as R0.PageViewHolder).a_3 as FrameLayout).id)
    if (itemId != null) {
      removeFragment(itemId)
      holderItemIds.i(itemId)
    }
  }

  /**
   * The fragment must already exist for the holder's item. If it is added but has no view yet,
   * placement waits for the view. If it has a view, the view is moved into the container. If it is
   * not added, it is added now.
   */
  fun placeFragment(holder: R0.PageViewHolder) {
    val fragment = fragments.f(holder.e, null) as m0.y_2?
      ?: throw IllegalStateException("Design assumption violated.")
    val container = holder.a_3 as FrameLayout

    val fragmentView = fragment.G
    // A fragment that is not added must not have a view.
    if (!fragment.Q1() && fragmentView != null) {
      throw IllegalStateException("Design assumption violated.")
    }

    if (fragment.Q1() && fragmentView == null) {
      fragmentManager.registerFragmentLifecycleCallbacks(FragmentViewCallback(this, fragment, container), false)
      return
    }
    if (fragment.Q1() && fragmentView!!.parent != null) {
      if (fragmentView.parent != container) {
        attachView(fragmentView, container)
      }
      return
    }
    if (fragment.Q1()) {
      attachView(fragmentView!!, container)
      return
    }
    if (!fragmentManager.O()) {
      fragmentManager.registerFragmentLifecycleCallbacks(FragmentViewCallback(this, fragment, container), false)

      val pendingEvents = ArrayList<Any>()
      val iterator = (eventDispatcher.callbacks as CopyOnWriteArrayList<*>).iterator()
      if (iterator.hasNext()) {
        com.mapbox.maps.extension.style.utils.a.t(iterator.next())
        throw NullPointerException()
      }

      try {
        if (fragment.D) {
          fragment.D = false
        }

        val fragment_transaction = m0.a(fragmentManager)
        // The tag is "f" followed by the item id; item 3 gives "f3".
        fragment_transaction.e(0, fragment, "f" + holder.e, 1)

        fragment_transaction.h(fragment, androidx.lifecycle.o_2.STARTED)

        if (fragment_transaction.g) {
          throw IllegalStateException("This transaction is already being added to the back stack")
        }
        fragment_transaction.h = false
        fragment_transaction.r.A(fragment_transaction, false)
        pagerFragmentResumer!!.updateResumedFragments(false)

      } finally {
        K3.FragmentEventDispatcher.dispatchPostEvents(pendingEvents)
      }
    } else {
      if (fragmentManager.I) {
        return
      }
      lifecycle.a(R0.PlaceFragmentObserver(this, holder))
    }
  }

  /**
   * Does nothing if the id has no fragment. If O() is true, removal is postponed by setting
   * gcPending.
   */
  fun removeFragment(itemId: Long) {
    val fragment = fragments.f(itemId, null) as m0.y_2? ?: return

    fragment.G?.parent?.also {

      (it as FrameLayout).removeAllViews()
    }

    // Ids outside 0 until items.size will not be shown again, so their saved state is dropped.
    if (!isValidItemId(itemId)) {
      savedStates.i(itemId)
    }

    if (!fragment.Q1()) {
      fragments.i(itemId)
      return
    }

    if (fragmentManager.O()) {
      gcPending = true
      return
    }

    // State is kept only for ids still in range, so bind can restore it later.
    if (fragment.Q1() && isValidItemId(itemId)) {
      val pendingEvents = ArrayList<Any>()
      val iterator = (eventDispatcher.callbacks as CopyOnWriteArrayList<*>).iterator()
      if (iterator.hasNext()) {
        com.mapbox.maps.extension.style.utils.a.t(iterator.next())
        throw NullPointerException()
      }
      // Throws for a fragment that is not currently in the FragmentManager; null when it has no state to keep.
      val savedState = fragmentManager.saveFragmentInstanceState(fragment)
      K3.FragmentEventDispatcher.dispatchPostEvents(pendingEvents)
      savedStates.h(itemId, savedState)
    }

    val pendingEvents = ArrayList<Any>()
    val iterator = (eventDispatcher.callbacks as CopyOnWriteArrayList<*>).iterator()
    if (iterator.hasNext()) {
      com.mapbox.maps.extension.style.utils.a.t(iterator.next())
      throw NullPointerException()
    }
    try {
      val fragment_transaction = m0.a(fragmentManager)
      fragment_transaction.g(fragment)
      if (fragment_transaction.g) {
        throw IllegalStateException("This transaction is already being added to the back stack")
      }
      fragment_transaction.h = false
      fragment_transaction.r.A(fragment_transaction, false)
      // The id is forgotten only after the removal transaction has been run.
      fragments.i(itemId)
    } finally {
      K3.FragmentEventDispatcher.dispatchPostEvents(pendingEvents)
    }
  }

  fun removeStaleFragments() {
    if (!gcPending || fragmentManager.O()) {
      return
    }

    val removedFragmentsIds = t.c_2<Any>(0)

    // Fragments whose id is past items.size are always removed, whatever the value of stateSaved.
    for (ix in 0 until fragments.j()) {
      val fragmentId = fragments.g(ix)
      if (!isValidItemId(fragmentId)) {
        removedFragmentsIds.add(fragmentId)

        holderItemIds.i(
          fragmentId )
      }
    }

    // Unbound fragments are collected only while stateSaved is false. One whose view is still
    // inside a parent is kept.
    if (!stateSaved) {
      gcPending = false

      for (ix in 0 until fragments.j()) {
        val fragmentId = fragments.g(ix)

        if (holderItemIds.a) {
          holderItemIds.d()
        }
        // Only fragments that are no longer bound to a view holder are candidates.
        if (t.d_2.b(holderItemIds.b, holderItemIds.d, fragmentId) < 0) {
          val fragment = fragments.f(fragmentId, null) as m0.y_2?

          val view = fragment?.G
          if (view != null && view.parent != null) {
            continue
          }
          removedFragmentsIds.add(fragmentId)
        }
      }
    }

    // Removal happens after the scans, because removeFragment changes fragments.
    for (id in removedFragmentsIds) {
      removeFragment(id as Long)
    }
  }

  /**
   * With 4 items, ids 0..3 are valid and 4 is not.
   */
  fun isValidItemId(itemId: Long): Boolean = itemId in 0 until items.size

  /**
   * The argument is a container view id. The result is the item id bound to it, or null if none.
   * Two matches throw.
   */
  fun findItemIdForPosition(
    position: Int,
  ): Long? {
    return (0 until holderItemIds.j()).fold(null as Long?) { acc, i ->
      if ((holderItemIds.k(i) as Int) == position) {
        if (acc != null) {
          throw IllegalStateException(
            "Design assumption violated: a ViewHolder can only be bound to one item at a time.")
        }
        holderItemIds.g(i)
      } else {
        acc
      }
    }
  }

  
  companion object {

    @JvmStatic
    fun attachView(view: View, container: FrameLayout) {
      // A container is expected to hold at most one child.
      if (container.childCount > 1) {
        throw IllegalStateException("Design assumption violated.")
      }
      if (view.parent == container) {
        return
      }

      // Any other child is replaced. The view leaves its old parent first, because a view can have
      // only one parent.
      if (container.childCount > 0) {
        container.removeAllViews()
      }

      if (view.parent != null) {
        (view.parent as ViewGroup).removeView(view)
      }
      container.addView(view)
    }
  }

}
