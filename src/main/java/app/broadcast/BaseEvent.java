package app.broadcast;

import app.listener.BaseListener;
import moxy.MvpView;

/** A recorded view call (Y0.b_2): dispatch replays it on the view. */
public abstract class BaseEvent extends Y0.b_2 {
    public abstract void dispatch(BaseListener listener);

    @Override
    public final void a(MvpView view) {
        dispatch((BaseListener) view);
    }
}
