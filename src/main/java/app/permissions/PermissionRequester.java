/*
 * Requests Android runtime permissions as an RxJava stream, relying on the PermissionFragment
 * returned by requestHelper to hold pending subjects and receive system results. request merges a
 * one-shot trigger with a second signal and runs requestImplementation for each emission. That
 * method answers granted or policy-revoked permissions at once and routes the rest through
 * subjects in the fragment's map. Results are grouped into lists the size of the argument list and
 * passed to Analytics.
 */
package app.permissions;

import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.actions.CartItemClickListener;

import analytics.Analytics;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public final class PermissionRequester {
    /**
     * Marker emitted by the trigger; its value is never read because the flatMap below ignores it.
     */
    public static final Object LOCK = new Object();
    public final CartItemClickListener requestHelper;

    public PermissionRequester(FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        this.requestHelper = new CartItemClickListener(this, fragmentManager);
    }

    public final Observable<Boolean> request(String... permissions) {
        Observable<Object> observable;
        Object signal = LOCK;
        Observable<Object> trigger = Observable.just(signal);
        if (permissions.length != 0) {
            int index = 0;
            // Emits only when none of the permissions is already being requested.
            while (true) {
                if (index >= permissions.length) {
                    observable = Observable.just(signal);
                    break;
                } else if (!this.requestHelper.getFragment().pendingRequests.containsKey(permissions[index])) {
                    observable = Observable.empty();
                    break;
                } else {
                    index++;
                }
            }
            // merge emits once from trigger and once more when the loop chose Observable.just, and
            // each emission runs requestImplementation again.
            Observable<g5.Permission> requests = Observable.merge(trigger, observable).flatMap(o -> requestImplementation(permissions));
            int count = permissions.length;
            // buffer(count, count) cuts the results into consecutive, non-overlapping lists of
            // count items; with three permissions, six results form two lists of three.
            return requests.buffer(count, count).flatMap(new Analytics());
        }
        throw new IllegalArgumentException("RxPermissions.request/requestEach requires at least one input permission");
    }

    /**
     * One result a permission: granted and revoked ones at once, the others after the system dialog (request code
     * 42), which asks only for those not already pending.
     */
    private Observable<g5.Permission> requestImplementation(String... permissions) {
        PermissionFragment fragment = requestHelper.getFragment();
        FragmentActivity activity = fragment.requireActivity();
        List<Observable<g5.Permission>> results = new ArrayList<>(permissions.length);
        List<String> unrequested = new ArrayList<>();
        for (String permission : permissions) {
            // Checked first, so a granted permission never gets a subject or reaches the system
            // dialog.
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                results.add(Observable.just(new g5.Permission(permission, true, false)));
            } else if (Build.VERSION.SDK_INT >= 23
                    && activity.getPackageManager().isPermissionRevokedByPolicy(permission, activity.getPackageName())) {
                results.add(Observable.just(new g5.Permission(permission, false, false)));
            } else {
                PublishSubject<g5.Permission> subject = (PublishSubject<g5.Permission>) fragment.pendingRequests.get(permission);
                if (subject == null) {
                    unrequested.add(permission);
                    subject = PublishSubject.create();
                    fragment.pendingRequests.put(permission, subject);
                }
                results.add(subject);
            }
        }
        if (!unrequested.isEmpty()) {
            // Passed as an array; onRequestPermissionsResult later completes the subjects created
            // above.
            fragment.requestPermissions(unrequested.toArray(new String[0]), 42);
        }
        // concat keeps argument order, so an immediate result listed after a pending permission is
        // emitted only once that subject completes.
        return Observable.concat(results);
    }
}
