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
}
