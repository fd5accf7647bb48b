package app.permissions;

import app.actions.CartItemClickListener;

import analytics.Analytics;

import H6.e_2;

import T6.C_2;
import T6.d_2;
import T6.p_2;

import com.google.android.gms.internal.measurement.x_2;

import h.h_2;

import m0.P_2;

public final class PermissionRequester {
    public static final Object LOCK = new Object();
    public final CartItemClickListener requestHelper;

    public PermissionRequester(h_2 activity) {
        P_2 fragmentManager = activity.S1();
        this.requestHelper = new CartItemClickListener(this, fragmentManager);
    }

    /**
     * Requires at least one permission; an empty array throws IllegalArgumentException.
     */
    public final e_2 request(String... strArr) {
        e_2 observable;
        Object obj = LOCK;
        C_2 trigger = e_2.i(obj);
        if (strArr.length != 0) {
            int i2 = 0;
            // Emits only when none of the permissions is already being requested.
            while (true) {
                if (i2 >= strArr.length) {
                    observable = e_2.i(obj);
                    break;
                } else if (!this.requestHelper.getFragment().pendingRequests.containsKey(strArr[i2])) {
                    observable = p_2.a;
                    break;
                } else {
                    i2++;
                }
            }
            e_2 requests = new Q6.h_2(2, new e_2[]{trigger, observable}).h(N6.a.a, 2).h(new x_2(8, this, strArr, false), Integer.MAX_VALUE);
            // count is used for both count and skip, so the groups do not overlap. With 3
            // permissions, each group holds 3 results.
            int count = strArr.length;
            N6.a.c(count, "count");
            N6.a.c(count, "skip");
            return new d_2(requests, count, count).h(new Analytics(), Integer.MAX_VALUE);
        }
        throw new IllegalArgumentException("RxPermissions.request/requestEach requires at least one input permission");
    }
}
