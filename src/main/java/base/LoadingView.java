/*
 * Empty defaults, so implementers override only the loading hooks they need.
 */
package base;

/** Start and end of a request, shown by views with a loading state; others keep them as they are. */
public interface LoadingView {
    default void onStarted() {
    }

    default void onFinished() {
    }
}
