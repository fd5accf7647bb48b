/*
 * Holds the outstanding permission requests, keyed by permission name, each mapped to a
 * PublishSubject that PermissionRequester created. For request code 42, each returned permission's
 * subject is removed, sent one g5.Permission (name, granted, rationale) and completed.
 */
package app.permissions;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.HashMap;

public class PermissionFragment extends Fragment {
    /**
     * Maps a permission name to its PublishSubject. An entry lives from just before the system is
     * asked until its result is delivered.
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
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 42 is the request code of the permission requests.
        if (requestCode == 42) {
            int length = permissions.length;
            // All rationale flags are computed before any subject fires; with no host attached,
            // each flag is false.
            boolean[] showRationale = new boolean[length];
            for (int index = 0; index < permissions.length; index++) {
                showRationale[index] = getHost() != null && shouldShowRequestPermissionRationale(permissions[index]);
            }
            for (int index = 0; index < length; index++) {
                String permission = permissions[index];
                HashMap pending = this.pendingRequests;
                PublishSubject subject = (PublishSubject) pending.get(permission);
                if (subject != null) {
                    pending.remove(permissions[index]);
                    g5.Permission result = new g5.Permission(permissions[index], grantResults[index] == PackageManager.PERMISSION_GRANTED, showRationale[index]);
                    subject.onNext(result);
                    subject.onComplete();
                } else {
                    // The first permission without a pending subject ends the method, so results
                    // for permissions after it in the array are dropped.
                    Log.e("b", "RxPermissions.onRequestPermissionsResult invoked but didn't find the corresponding permission request.");
                    return;
                }
            }
        }
    }
}
