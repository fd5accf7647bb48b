/*
 * Keeps the fragments of a ViewPager2 menu adapter in step with the current page.
 * updateResumedFragments caps the fragment for the current item at RESUMED and every other added
 * fragment at STARTED, and shows the options menu only on the current one. It commits these
 * changes as one transaction and then dispatches the collected post events. selectedId remembers
 * the last page handled, so repeated calls for the same page do nothing unless forced. pager must
 * be set before the method is called, because it is read without a null check.
 */
package app.pager;

import C0.PageDataObserver;

import K3.FragmentEventDispatcher;

import app.fragment.AdapterCallback;
import app.fragment.MenuPagerAdapter;

import android.view.ViewParent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import androidx.collection.LongSparseArray;

public class PagerFragmentResumer {

    public final MenuPagerAdapter host;
    public F0.HostLifecycleObserver lifecycleObserver;
    public AdapterCallback adapterCallback;

    public ViewPager2 pager;
    public PageDataObserver dataObserver;

    /**
     * -1 matches no page position, so the first call that gets this far always proceeds.
     */
    public long selectedId = -1L;

    public PagerFragmentResumer(MenuPagerAdapter host) {
        this.host = host;
    }

    /**
     * Throws IllegalStateException when the RecyclerView's parent is anything other than a
     * ViewPager2.
     */
    public static ViewPager2 getViewPager(RecyclerView recyclerView) {
        ViewParent parent = recyclerView.getParent();
        if (parent instanceof ViewPager2) {
            return (ViewPager2) parent;
        }
        throw new IllegalStateException(
            "Expected ViewPager2 instance. Got: " + parent
        );
    }

    public final void updateResumedFragments(boolean force) {
        MenuPagerAdapter adapter = host;
        // Each early return below leaves selectedId unchanged. A saved state, a pager that is
        // still scrolling or settling, or empty data defers the work to a later call.
        if (adapter.fragmentManager.isStateSaved()) return;
        if (pager.getScrollState() != ViewPager2.SCROLL_STATE_IDLE) return;
        LongSparseArray fragments = adapter.fragments;
        if (fragments.size() == 0) return;
        if (adapter.items.size() == 0) return;
        int currentItem = pager.getCurrentItem();
        if (currentItem >= adapter.items.size()) return;
        // The page position itself is the key into fragments, so current item 2 looks up key 2.
        long currentItemId = currentItem;
        if (currentItemId == selectedId && !force) return;
        Fragment currentFragment = (Fragment) fragments.get(currentItemId, null);
        if (currentFragment == null || !currentFragment.isAdded()) return;
        // selectedId changes only after the current fragment passes isAdded, so a failed check is
        // retried on the next call.
        selectedId = currentItemId;
        FragmentManager fm = adapter.fragmentManager;
        m0.BackStackRecord transaction = new m0.BackStackRecord(fm);
        List<List> runnables = new ArrayList<>();
        Fragment toResume = null;
        // Fragments failing isAdded are skipped. Every other one gets STARTED, except the selected one,
        // which gets RESUMED after the loop.
        for (int ix = 0; ix < fragments.size(); ix++) {
            long key = fragments.keyAt(ix);
            Fragment frag = (Fragment) fragments.valueAt(ix);
            if (!frag.isAdded()) continue;
            if (key != selectedId) {
                transaction.setMaxLifecycle(frag, Lifecycle.State.STARTED);
                FragmentEventDispatcher observers = adapter.eventDispatcher;
                List dispatched = new ArrayList<>();
                Iterator iterator = ((CopyOnWriteArrayList) observers.callbacks).iterator();
                // any registered callback ends here with an exception
                if (iterator.hasNext()) {
                    com.mapbox.maps.extension.style.utils.RxCalls.ignore(iterator.next());
                    throw null;
                }
                runnables.add(dispatched);
            } else {
                toResume = frag;
            }
            // The menu is visible for the selected fragment and for none of the others.
            boolean shouldHint = key == selectedId;
            if (frag.isMenuVisible() != shouldHint) {
                frag.setMenuVisibility(shouldHint);
            }
        }
        if (toResume != null) {
            transaction.setMaxLifecycle(toResume, Lifecycle.State.RESUMED);
            FragmentEventDispatcher observers = adapter.eventDispatcher;
            List dispatched = new ArrayList<>();
            Iterator iterator = ((CopyOnWriteArrayList) observers.callbacks).iterator();
            // any registered callback ends here with an exception
            if (iterator.hasNext()) {
                com.mapbox.maps.extension.style.utils.RxCalls.ignore(iterator.next());
                throw null;
            }
            runnables.add(dispatched);
        }
        // Nothing is executed or dispatched when no setMaxLifecycle op was queued.
        if (!transaction.ops.isEmpty()) {
            if (transaction.addToBackStack) {
                throw new IllegalStateException("This transaction is already being added to the back stack");
            }
            transaction.allowAddToBackStack = false;
            transaction.manager.execSingleAction(transaction, false);
            // Reversing dispatches the lists in the opposite order of collection. With keys 0, 1
            // and 2 and page 1 selected, the lists are collected as 0, 2, 1 and dispatched as 1,
            // 2, 0, so the resumed fragment's events go first.
            Collections.reverse(runnables);
            for (List list : runnables) {
                FragmentEventDispatcher.dispatchPostEvents(list);
            }
        }
    }
}
