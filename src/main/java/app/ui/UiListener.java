package app.ui;

import app.listener.BaseListener;

/** Views driven by the lifecycle and state dispatchers (they replay SignalEvent calls). */
public interface UiListener extends BaseListener {
}
