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

    public synchronized PermissionFragment getFragment() {
        if (fragment == null) {
            fragment = (PermissionFragment) fragmentManager.findFragmentByTag(TAG);
            if (fragment == null) {
                fragment = new PermissionFragment();
                fragmentManager.beginTransaction().add(fragment, TAG).commitNow();
            }
        }
        return fragment;
    }
}
