/*
 * Carries a root view, a kind number and a content object, and answers getRoot for RootBinding.
 * bind makes kind 0 around a view that is its own content, cast to FrameLayout. The context
 * constructor makes kind 3 with no root and the application context as content. currentLocation
 * casts content back to Context, so it needs a kind-3 binding.
 */
package com.google.android.gms.internal.measurement;

import android.view.View;

import core.RootBinding;

/**
 * Bindings of small layouts in one class: a root, the kind of layout and its main child, content (the empty-state
 * block of the lists, the menu screen's search bar, a reason chip of the feedback form); and the app's location
 * client (kind 3, content = the application context), whose currentLocation gives the device's location providers
 * in place of the fused one.
 */
public class ContentBinding implements RootBinding {
    public final View root;
    public final int kind;
    public final Object content;

    public ContentBinding(View root, int kind, Object content) {
        this.root = root;
        this.kind = kind;
        this.content = content;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /** The search bar include of the menu screen (its root FrameLayout is the content). */
    public static ContentBinding bind(View root) {
        return new ContentBinding(root, 0, (android.widget.FrameLayout) root);
    }

    public ContentBinding(android.content.Context context, com.telvavik.deliveryguru.utils.AppSchedulers schedulers) {
        // The application context lives as long as the process, so keeping it instead of the given
        // context holds on to no activity; getRoot returns null for this kind.
        this(null, 3, context.getApplicationContext());
    }

    /** The user's location, once (see app.location.DeviceLocation). */
    public io.reactivex.rxjava3.core.Observable<android.location.Location> currentLocation() {
        // Each call builds a fresh location source over the stored context.
        return new app.location.DeviceLocation((android.content.Context) content);
    }
}
