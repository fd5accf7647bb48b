package app.events2;

import moxy.MvpView;
import app.ui.UiListener;

import java.util.ArrayList;

/**
 * Callbacks that StateDispatcher relays. List arguments arrive as the caller's own instance.
 */
public interface StateListener extends MvpView, UiListener {

    void onItemsAdded(ArrayList objects);

    void onRefresh();

    void onTimestamp(long time);

    void onItemsRemoved(ArrayList objects);

    void onDelay(long delay);

    void onStatus(int id);
}
