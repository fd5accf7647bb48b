// Stand-in for androidx.viewbinding's ViewBinding (its artifact is not on Maven Central): a binding of one inflated
// layout, getRoot() being the layout's top view.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
