/*
 * Serves two roles: with a requester and fragment manager it supplies the headless
 * PermissionFragment, and with a context and binding it holds the ActiveOrdersAdapter of the
 * active orders pager.
 */
package app.actions;

import androidx.fragment.app.FragmentManager;

import app.permissions.PermissionFragment;
import app.permissions.PermissionRequester;

/** The permission requester's headless fragment, found by its tag or added on first use. */
public final class CartItemClickListener {
    static final String TAG = "PermissionFragment";
    public final PermissionRequester requester;
    public final FragmentManager fragmentManager;
    private PermissionFragment fragment;

    public CartItemClickListener(PermissionRequester requester, FragmentManager fragmentManager) {
        this.requester = requester;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Caches the fragment after the first call; the tag lookup reuses one the manager already
     * holds instead of adding a second.
     */
    public synchronized PermissionFragment getFragment() {
        if (fragment == null) {
            fragment = (PermissionFragment) fragmentManager.findFragmentByTag(TAG);
            if (fragment == null) {
                fragment = new PermissionFragment();
                // commitNow attaches the fragment before it is returned, and it throws if the
                // manager has already saved its state.
                fragmentManager.beginTransaction().add(fragment, TAG).commitNow();
            }
        }
        return fragment;
    }

    // The same class is also the menu's active-orders controller (the pager of the orders under way)
    public android.content.Context context;
    public app.data.binding.CoordinatorBinding binding;
    public app.orders.ActiveOrdersAdapter adapter;

    public CartItemClickListener(android.content.Context context, app.data.binding.CoordinatorBinding binding) {
        // Here fragmentManager is null, so calling getFragment on this instance would fail.
        this.requester = null;
        this.fragmentManager = null;
        this.context = context;
        this.binding = binding;
        this.adapter = new app.orders.ActiveOrdersAdapter();
    }
}
