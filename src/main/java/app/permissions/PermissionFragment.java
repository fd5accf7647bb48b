package app.permissions;

import E.e_2;

import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;

import m0.A_2;
import m0.P_2;
import m0.y_2;

import n0.d_2;

public class PermissionFragment extends y_2 {
    /**
     * Maps a permission name to the subject waiting for its result. An entry is removed once its
     * result arrives.
     */
    public final HashMap pendingRequests = new HashMap();

    @Override
    public final void X1(Bundle bundle) {
        super.X1(bundle);
        d_2.b(new n0.a(this, "Attempting to set retain instance for fragment " + this));
        d_2.a(this).getClass();
        // Marks the fragment as retained, as the logged message says. Registration happens right
        // away only if a fragment manager is already attached.
        this.B = true;
        P_2 fragmentManager = this.s;
        if (fragmentManager != null) {
            fragmentManager.N.c(this);
        } else {
            this.C = true;
        }
    }

    @Override
    public final void e2(int i, String[] strArr, int[] iArr) {
        // 42 is the request code of the permission requests.
        if (i == 42) {
            int length = strArr.length;
            boolean[] zArr = new boolean[length];
            for (int i2 = 0; i2 < strArr.length; i2++) {
                A_2 host = this.t;
                // Without a host, this flag is false for every permission.
                zArr[i2] = host != null && e_2.e(host.e, strArr[i2]);
            }
            for (int i3 = 0; i3 < length; i3++) {
                String str = strArr[i3];
                HashMap hashMap = this.pendingRequests;
                d7.d_2 subject = (d7.d_2) hashMap.get(str);
                if (subject != null) {
                    // The entry is removed before emitting, so the permission is no longer pending
                    // when subscribers react.
                    hashMap.remove(strArr[i3]);
                    // A grant result of 0 is Android's PERMISSION_GRANTED.
                    g5.a permission = new g5.a(strArr[i3], iArr[i3] == 0, zArr[i3]);
                    subject.f(permission);
                    subject.a();
                } else {
                    // Returning here leaves any later permissions in the same result pending, and
                    // their subjects never complete.
                    Log.e("b", "RxPermissions.onRequestPermissionsResult invoked but didn't find the corresponding permission request.");
                    return;
                }
            }
        }
    }
}
