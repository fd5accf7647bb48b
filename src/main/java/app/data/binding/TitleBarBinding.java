/*
 * Binds a title bar whose FrameLayout root must contain one title TextView; bind checks for that
 * view and wraps the root.
 */
package app.data.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import core.RootBinding;
import androidx.viewbinding.ViewBindings;
import com.telvavik.deliveryguru.R;

public final class TitleBarBinding implements RootBinding {
  // Tells which layout this binding was built for.
  public final int kind;

  public final FrameLayout rootView;

  /**
   * Despite its name, this field holds the title TextView, not the root view.
   */
  public final TextView root;

  public final FrameLayout container;

  public TitleBarBinding(FrameLayout rootView, TextView root, FrameLayout container, int kind) {
    this.kind = kind;
    this.rootView = rootView;
    this.root = root;
    this.container = container;
  }

  /**
   * Looks up title_bar_text among the root's children and throws NullPointerException naming that
   * id if it is absent. The root is then cast to FrameLayout and passed as both rootView and
   * container, with kind 0.
   */
  public static TitleBarBinding bind(View rootView) {
    TextView root = (TextView) ViewBindings.findChildViewById(rootView, R.id.title_bar_text);
    if (root == null) {
      String missingId = rootView.getResources().getResourceName(R.id.title_bar_text);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    FrameLayout container = (FrameLayout) rootView;
    return new TitleBarBinding(container, root, container, 0);
  }

  @Override
  public final View getRoot() {
    // Both branches return rootView, whatever kind the constructor received.
    switch (kind) {
      case 0:
        return rootView;
      default:
        return rootView;
    }
  }
}
