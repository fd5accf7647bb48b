/*
 * All commands share the tag "command" and AddToEndStrategy, so each one is appended and replayed
 * in order to views that attach.
 */
package app.broadcast;

import app.listener.BaseListener;
import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;

/** A recorded view call (Moxy's ViewCommand): dispatch replays it on the view. */
public abstract class BaseEvent extends ViewCommand {
    protected BaseEvent() {
        super("command", AddToEndStrategy.class);
    }

    public abstract void dispatch(BaseListener listener);

    @Override
    public final void apply(MvpView view) {
        // A view that does not implement BaseListener throws ClassCastException here.
        dispatch((BaseListener) view);
    }
}
