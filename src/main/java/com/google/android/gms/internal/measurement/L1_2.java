package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Set;

import app.ui.base.f_2;
import app.ui.menu.DialogsController;
import core.RootBinding;

/**
 * App helpers merged into one class: the binding of an included toolbar block (the root and its toolbar c), the
 * presenters counter of the presenter store (b: presenter to its tags, c: tag to its presenters) and the menu
 * screen's shipping-method validator (b: its context, c: its dialogs).
 */
public class L1_2 implements RootBinding {
    public final View a;
    public final Object b;
    public final Object c;

    public L1_2(View root, Object c) {
        this.a = root;
        this.b = null;
        this.c = c;
    }

    public L1_2() {
        this.a = null;
        this.b = new HashMap<f_2, Set<String>>();
        this.c = new HashMap<String, Set<f_2>>();
    }

    public L1_2(Context context, DialogsController dialogsController) {
        this.a = null;
        this.b = context;
        this.c = dialogsController;
    }

    @Override
    public View getRoot() {
        return a;
    }

    // account: binds an included toolbar block; the block is the toolbar itself or holds one (R.id.toolbar)
    public static L1_2 r(View view) {
        View toolbar = view instanceof androidx.appcompat.widget.Toolbar ? view : view.findViewById(2131297225 /*R.id.toolbar*/);
        return new L1_2(view, toolbar);
    }
}
