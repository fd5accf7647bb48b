/*
 * Wraps a block's root view and finds its toolbar, menu arrow and tags controls by id on every
 * call, without caching; a control the block lacks gives null. The longer constructor also stores
 * the address search screen's container, query field and list in public fields, which stay null
 * when the holder is built through bind.
 */
package app.component.binding;

import android.view.View;

import core.RootBinding;
import com.telvavik.deliveryguru.R;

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

    // The toolbar block's views (the block is the toolbar itself or holds R.id.toolbar; menuArrow)
    public static ComponentHolder bind(View view) {
        return new ComponentHolder(view);
    }

    public androidx.appcompat.widget.Toolbar getToolbar() {
        // The root counts as the toolbar when it is one; otherwise the toolbar is looked up by
        // R.id.toolbar, and a missing one comes back null through the cast.
        return (androidx.appcompat.widget.Toolbar) (rootView instanceof androidx.appcompat.widget.Toolbar
                ? rootView : rootView.findViewById(R.id.toolbar));
    }

    public View getMenuArrow() {
        return rootView.findViewById(com.telvavik.deliveryguru.R.id.menuArrow);
    }

    // The tags screen's views: apply, reset, the tags' container and the count
    public View getApplyButton() {
        return rootView.findViewById(com.telvavik.deliveryguru.R.id.tags_apply);
    }

    public View getResetButton() {
        return rootView.findViewById(com.telvavik.deliveryguru.R.id.tags_reset);
    }

    public android.view.ViewGroup getTagsContainer() {
        return rootView.findViewById(com.telvavik.deliveryguru.R.id.tags_container);
    }

    public android.widget.TextView getCountView() {
        return rootView.findViewById(com.telvavik.deliveryguru.R.id.tags_count);
    }

    // The address search screen (kind 11): its content area, query field and results
    public android.widget.FrameLayout contentContainer;

    public com.google.android.material.textfield.TextInputEditText queryView;

    public androidx.recyclerview.widget.RecyclerView recycler;

    public ComponentHolder(View rootView, android.widget.FrameLayout contentContainer,
            com.google.android.material.textfield.TextInputEditText queryView, androidx.recyclerview.widget.RecyclerView recycler,
            View root, androidx.appcompat.widget.Toolbar toolbar, int kind) {
        this(rootView);
        // Passes root to the one-argument constructor first, so getRoot and the id lookups still
        // work.
        this.contentContainer = contentContainer;
        this.queryView = queryView;
        this.recycler = recycler;
    }
}
