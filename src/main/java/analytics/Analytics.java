/*
 * Reduces one request's permission results to a single Boolean emission, stopping at the first
 * denied permission.
 */
package analytics;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

import java.util.List;

/** Folds the answers of one permission request: true only when every permission was granted; nothing for none. */
public final class Analytics implements Function<List<g5.Permission>, Observable<Boolean>> {
    @Override
    public Observable<Boolean> apply(List<g5.Permission> permissions) {
        // An empty list emits nothing, so downstream sees completion without a value rather than
        // true.
        if (permissions.isEmpty()) {
            return Observable.empty();
        }
        for (g5.Permission permission : permissions) {
            if (!permission.granted) {
                return Observable.just(false);
            }
        }
        return Observable.just(true);
    }
}
