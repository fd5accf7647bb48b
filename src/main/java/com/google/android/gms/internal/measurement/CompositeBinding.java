/*
 * Packs several unrelated jobs into one class. The constructor used decides what root, b, c,
 * container and kind hold. bind builds the app-bar form. The kind-9 form forwards cart-button
 * clicks to a fragment, and every other form ignores them because kind stays -1.
 */
package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Set;

import app.ui.base.StoredPresenter;
import app.ui.menu.DialogsController;
import core.RootBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Several small jobs in one class: the binding of an included toolbar block (the root and its toolbar c), the
 * presenters counter of the presenter store (b: presenter to its tags, c: tag to its presenters), the menu
 * screen's shipping-method validator (b: its context, c: its dialogs), the binding of an activity with an included
 * app bar (root, c = the app bar's CompositeBinding, container) and the cart button listener of a product card's
 * cart line (kind 9: b = the ProductFragment, c = the CartItem).
 */
public class CompositeBinding implements RootBinding, com.telvavik.deliveryguru.ui.widget.CartButton.ClickListener {
    public final View root;
    /**
     * Untyped. Each user casts it according to the constructor that built it.
     */
    public final Object b;
    public final Object c;

    public CompositeBinding(View root, Object c) {
        this.root = root;
        this.b = null;
        this.c = c;
    }

    /**
     * Presenter-store counter form. Both maps start empty, and root stays null.
     */
    public CompositeBinding() {
        this.root = null;
        this.b = new HashMap<StoredPresenter, Set<String>>();
        this.c = new HashMap<String, Set<StoredPresenter>>();
    }

    /**
     * Validator form. It keeps the context in b and the dialogs controller in c.
     */
    public CompositeBinding(Context context, DialogsController dialogsController) {
        this.root = null;
        this.b = context;
        this.c = dialogsController;
    }

    @Override
    public View getRoot() {
        // Null for every form except the binding ones.
        return root;
    }

    /**
     * Not final. Only the app-bar-with-container constructor sets it, and it is otherwise null.
     */
    public View container;
    /**
     * Set to -1 by default, so cart-button clicks are ignored unless the kind constructor set 9.
     */
    public int kind = -1;

    public CompositeBinding(View root, Object c, View container) {
        this.root = root;
        this.b = null;
        this.c = c;
        this.container = container;
    }

    /**
     * The target goes in b and the argument in c. For kind 9 these are the fragment and the cart
     * line.
     */
    public CompositeBinding(Object target, int kind, Object arg) {
        this.root = null;
        this.b = target;
        this.c = arg;
        this.kind = kind;
    }

    /** Binds an included app bar: its root and the Toolbar inside it (c); the block may be the toolbar itself. */
    public static CompositeBinding bind(View view) {
        // A block that is the Toolbar itself is used as is. Otherwise its child with R.id.toolbar
        // is looked up.
        View toolbar = view instanceof androidx.appcompat.widget.Toolbar ? view : ViewBindings.findChildViewById(view, com.telvavik.deliveryguru.R.id.toolbar);
        if (toolbar == null) {
            // Fails at once, naming the missing id's resource name.
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(com.telvavik.deliveryguru.R.id.toolbar));
        }
        // c holds the toolbar found, and b stays null.
        return new CompositeBinding(view, toolbar);
    }

    @Override
    public void onAddClick(com.telvavik.deliveryguru.ui.widget.CartButton button) {
        // Adds one to the line's count through the fragment.
        if (kind == 9) ((app.fragment.ProductFragment) b).changeLineCount((app.cart.CartItem) c, +1);
    }

    @Override
    public void onRemoveClick(com.telvavik.deliveryguru.ui.widget.CartButton button) {
        // Takes one from the line's count through the fragment.
        if (kind == 9) ((app.fragment.ProductFragment) b).changeLineCount((app.cart.CartItem) c, -1);
    }
}

