package com.google.android.gms.internal.measurement;

import android.view.View;

import core.RootBinding;

/** Binding of an included toolbar block merged into one class with other app helpers: the root and its toolbar c. */
public class L1_2 implements RootBinding {
    public final View a;
    public final Object c;

    public L1_2(View root, Object c) {
        this.a = root;
        this.c = c;
    }

    @Override
    public View getRoot() {
        return a;
    }
}
