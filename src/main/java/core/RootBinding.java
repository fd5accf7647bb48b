package core;

import android.view.View;

/** A view binding: holds the views of one inflated layout; getRoot is that layout's top view. */
public interface RootBinding extends O0.a {
    View getRoot();

    // product: the R8 name of getRoot (O0.a is the ViewBinding the fragments' bases take)
    @Override
    default View e() {
        return getRoot();
    }
}
