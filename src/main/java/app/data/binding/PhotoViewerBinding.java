/*
 * Holds a photo viewer layout: a RelativeLayout root with a HackyViewPager for the pages and an
 * ImageView named progress, all stored as passed and exposed through getRoot.
 */
package app.data.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telvavik.deliveryguru.ui.widget.HackyViewPager;

import core.RootBinding;

public final class PhotoViewerBinding implements RootBinding {
  public final RelativeLayout rootView;

  public final ImageView progress;

  public final HackyViewPager viewpager;

  public PhotoViewerBinding(RelativeLayout rootView, ImageView progress,
      HackyViewPager viewpager) {
    this.rootView = rootView;
    this.progress = progress;
    this.viewpager = viewpager;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
