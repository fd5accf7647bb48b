package app.listener;

/** Base of the view interfaces; the same thing as W0.d_2 (Moxy's MvpView). */
public interface BaseListener extends W0.d_2 {
}
