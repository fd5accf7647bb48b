/*
 * Java base for the app's view bindings.
 */
package core;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/** A view binding: holds the views of one inflated layout; getRoot is that layout's top view. */
public interface RootBinding extends ViewBinding {
    /**
     * Implementers may narrow the return type, as DatePickerBinding returns LinearLayout.
     */
    View getRoot();
}
