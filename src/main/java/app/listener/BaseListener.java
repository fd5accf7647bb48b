package app.listener;

import moxy.MvpView;

/** Base of the view interfaces: a Moxy MvpView. */
public interface BaseListener extends MvpView {
}
