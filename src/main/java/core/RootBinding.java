package core;

import android.view.View;

/** A view binding: holds the views of one inflated layout; getRoot is that layout's top view. */
public interface RootBinding extends O0.a {
    View getRoot();

    // getRoot under the name O0.a (the ViewBinding the fragments' bases take) asks for
    @Override
    default View e() {
        return getRoot();
    }
}
