package app.permissions;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.HashMap;

public class PermissionFragment extends Fragment {
    /**
     * Maps a permission name to the subject waiting for its result. An entry is removed once its
     * result arrives.
     */
    public final HashMap pendingRequests = new HashMap();

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Marks the fragment as retained. Registration happens right away only if a fragment
        // manager is already attached.
        setRetainInstance(true);
    }

    @Override
    public final void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        // 42 is the request code of the permission requests.
        if (i == 42) {
            int length = strArr.length;
            boolean[] zArr = new boolean[length];
            for (int i2 = 0; i2 < strArr.length; i2++) {
                // Without a host, this flag is false for every permission.
                zArr[i2] = getHost() != null && shouldShowRequestPermissionRationale(strArr[i2]);
            }
            for (int i3 = 0; i3 < length; i3++) {
                String str = strArr[i3];
                HashMap hashMap = this.pendingRequests;
                PublishSubject subject = (PublishSubject) hashMap.get(str);
                if (subject != null) {
                    // The entry is removed before emitting, so the permission is no longer pending
                    // when subscribers react.
                    hashMap.remove(strArr[i3]);
                    // A grant result of 0 is Android's PERMISSION_GRANTED.
                    g5.Permission permission = new g5.Permission(strArr[i3], iArr[i3] == 0, zArr[i3]);
                    subject.onNext(permission);
                    subject.onComplete();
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
