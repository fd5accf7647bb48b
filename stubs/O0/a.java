// Stand-in for androidx.viewbinding.ViewBinding under its R8 name (O0.a): e() is getRoot(), the layout's top view.
package O0;

import android.view.View;

public interface a {
    View e();
}
