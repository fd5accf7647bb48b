/*
 * Optional loading callbacks that default to doing nothing, so implementers override only the ones
 * they show.
 */
package app.ui.base;

/**
 * Loading calls shared by several views. Views that show no loading state keep these as they are,
 * so view states that do not forward them (CompositeItemsListener) still satisfy the interface.
 */
public interface BaseView {
    default void onStart() {
    }

    default void onComplete() {
    }

    default void onLoadStarted() {
    }

    default void onDone() {
    }
}
