/*
 * Empty default methods let implementers override only the notices they actually show.
 */
package base;

/** Notices shared by the checkout views: the region is closed, Google Pay can't pay. Views without them keep these as they are. */
public interface BaseView {
    default void showRegionClosed() {
    }

    default void showGooglePayUnavailable() {
    }
}
