package app.component.binding;

import android.view.View;

import core.RootBinding;

/** Binding of an included toolbar block: its root view. */
public class ComponentHolder implements RootBinding {
    public final View rootView;

    public ComponentHolder(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
