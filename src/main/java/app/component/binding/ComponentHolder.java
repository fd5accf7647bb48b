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

    // account: the toolbar block's views (the block is the toolbar itself or holds R.id.toolbar; menuArrow)
    public static ComponentHolder bind(View view) {
        return new ComponentHolder(view);
    }

    public androidx.appcompat.widget.Toolbar getToolbar() {
        return (androidx.appcompat.widget.Toolbar) (rootView instanceof androidx.appcompat.widget.Toolbar
                ? rootView : rootView.findViewById(2131297225 /*R.id.toolbar*/));
    }

    public View getMenuArrow() {
        return rootView.findViewById(com.telvavik.deliveryguru.R.id.menuArrow);
    }

    // menu: the tags screen's views: apply (value), reset (method), the tags' container (registry), the count (extra)
    public View getValue() {
        return rootView.findViewById(com.telvavik.deliveryguru.R.id.tags_apply);
    }

    public View getMethod() {
        return rootView.findViewById(com.telvavik.deliveryguru.R.id.tags_reset);
    }

    public android.view.ViewGroup getRegistry() {
        return rootView.findViewById(com.telvavik.deliveryguru.R.id.tags_container);
    }

    public android.widget.TextView getExtra() {
        return rootView.findViewById(com.telvavik.deliveryguru.R.id.tags_count);
    }

    // checkout: the address search screen (kind 11): its content area, query field and results
    public android.widget.FrameLayout contentContainer;

    public com.google.android.material.textfield.TextInputEditText queryView;

    public androidx.recyclerview.widget.RecyclerView recycler;

    public ComponentHolder(View rootView, android.widget.FrameLayout contentContainer,
            com.google.android.material.textfield.TextInputEditText queryView, androidx.recyclerview.widget.RecyclerView recycler,
            View root, androidx.appcompat.widget.Toolbar toolbar, int kind) {
        this(rootView);
        this.contentContainer = contentContainer;
        this.queryView = queryView;
        this.recycler = recycler;
    }
}
