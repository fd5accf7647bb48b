/*
 * Holds the views of an image gallery layout: a scroll view, a ViewPager2 with its page indicator,
 * a square image, text views, frames and a floating action button. It only stores references the
 * caller supplies and returns the FrameLayout root for RootBinding. Paging and indicator state
 * live in the views themselves, not here.
 */
package app.data.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.telvavik.deliveryguru.ui.widget.CirclePageIndicator;
import com.telvavik.deliveryguru.ui.widget.SquareImageView;

import core.RootBinding;

public final class ImagePagerBinding implements RootBinding {
  public final FrameLayout rootView;

  public final FloatingActionButton actionButton;

  public final FrameLayout headerFrame;

  public final NestedScrollView scrollView;

  public final TextView titleText;

  public final SquareImageView imageView;

  public final CirclePageIndicator pageIndicator;

  public final ViewPager2 viewPager;

  public final FrameLayout contentFrame;

  public final TextView descriptionText;

  /**
   * Assigns all ten arguments in order, with no checks.
   */
  public ImagePagerBinding(FrameLayout rootView, FloatingActionButton actionButton,
      FrameLayout headerFrame, NestedScrollView scrollView, TextView titleText,
      SquareImageView imageView, CirclePageIndicator pageIndicator, ViewPager2 viewPager,
      FrameLayout contentFrame, TextView descriptionText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.headerFrame = headerFrame;
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.imageView = imageView;
    this.pageIndicator = pageIndicator;
    this.viewPager = viewPager;
    this.contentFrame = contentFrame;
    this.descriptionText = descriptionText;
  }

  /**
   * Returns the FrameLayout root unchanged.
   */
  @Override
  public final View getRoot() {
    return rootView;
  }
}
