package com.google.android.gms.internal.measurement;

import android.view.View;

import core.RootBinding;

/**
 * Bindings of small layouts merged into one class: a root, the kind of layout and its main child c (the empty-state
 * block of the lists, a reason chip of the feedback form); and the app's location client (kind 3, c the context).
 */
public class x_2 implements RootBinding {
    public final View a;
    public final int b;
    public final Object c;

    public x_2(View root, int kind, Object c) {
        this.a = root;
        this.b = kind;
        this.c = c;
    }

    @Override
    public View getRoot() {
        return a;
    }

    // menu: the search bar include of the menu screen (root FrameLayout = c)
    public static x_2 G0(View root) {
        return new x_2(root, 0, (android.widget.FrameLayout) root);
    }

    // delivery: the app's location client (kind 3): the device's location providers stand in for the fused one
    public x_2(android.content.Context context, com.telvavik.deliveryguru.utils.AppSchedulers schedulers) {
        this(null, 3, context.getApplicationContext());
    }

    /** The user's location, once (see app.location.DeviceLocation). */
    public io.reactivex.rxjava3.core.Observable<android.location.Location> Z0() {
        return new app.location.DeviceLocation((android.content.Context) c);
    }
}
