package base;

/** Pause and stop calls shared by checkout views; views with nothing to pause keep them as they are. */
public interface BaseView {
    default void onPaused() {
    }

    default void onStopped() {
    }
}
