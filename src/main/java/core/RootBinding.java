package core;

import android.view.View;

/** A view binding: holds the views of one inflated layout; getRoot is that layout's top view. */
public interface RootBinding {
    View getRoot();
}
