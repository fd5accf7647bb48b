/*
 * Pairs a FrameLayout root with the single AppCompatTextView it wraps; getRoot returns the frame,
 * not the text view.
 */
package app.data.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import core.RootBinding;

public final class LabelBinding implements RootBinding {
  public final FrameLayout rootView;

  public final AppCompatTextView view;

  public LabelBinding(FrameLayout rootView, AppCompatTextView view) {
    this.rootView = rootView;
    this.view = view;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
