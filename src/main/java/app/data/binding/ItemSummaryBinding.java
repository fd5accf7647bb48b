/*
 * Holds a LinearLayout row with a title, a two-line info text and an icon, tagged with a kind
 * chosen by the caller.
 */
package app.data.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import core.RootBinding;

public final class ItemSummaryBinding implements RootBinding {
  // Tells which layout this binding was built for.
  public final int kind;

  public final LinearLayout rootView;

  public final TextView titleText;

  public final TextView twolineTextInfo;

  public final ImageView iconView;

  public ItemSummaryBinding(LinearLayout rootView, TextView titleText, TextView twolineTextInfo,
      ImageView iconView, int kind) {
    this.kind = kind;
    this.rootView = rootView;
    this.titleText = titleText;
    this.twolineTextInfo = twolineTextInfo;
    this.iconView = iconView;
  }

  /**
   * Every kind, 0 or any other value, returns rootView, so kind does not change the root.
   */
  @Override
  public final View getRoot() {
    switch (kind) {
      case 0:
        return rootView;
      default:
        return rootView;
    }
  }
}
