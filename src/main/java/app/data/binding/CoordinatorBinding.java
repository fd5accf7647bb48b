/*
 * Stores the views of a screen built around a CoordinatorLayout: an app bar, a RecyclerView, a
 * header and content section, and nested bindings. It has no lookup method, so whoever builds it
 * must resolve every object before calling the constructor.
 */
package app.data.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.measurement.ContentBinding;
import com.google.android.material.appbar.AppBarLayout;

import core.RootBinding;
import header.HeaderSection;
import section.ContentSection;

/**
 * Holds the views of a CoordinatorLayout screen with an AppBarLayout, a RecyclerView, a nested
 * TitleBarBinding and a ContentBinding.
 */
public final class CoordinatorBinding implements RootBinding {
  public final CoordinatorLayout rootView;

  public final HeaderSection header;

  public final AppBarLayout appBarLayout;

  public final ContentSection contentSection;

  public final ConstraintLayout contentLayout;

  public final RecyclerView recyclerView;

  public final TitleBarBinding titleBar;

  /**
   * Both rootView and coordinatorLayout are CoordinatorLayout references. getRoot returns only
   * rootView, and nothing here requires the two to be the same object.
   */
  public final CoordinatorLayout coordinatorLayout;

  public final ContentBinding statusLayout;

  public final LinearLayout bottomLayout;

  /**
   * Copies each argument to its field in order, with no null checks.
   */
  public CoordinatorBinding(CoordinatorLayout rootView, HeaderSection header,
      AppBarLayout appBarLayout, ContentSection contentSection, ConstraintLayout contentLayout,
      RecyclerView recyclerView, TitleBarBinding titleBar, CoordinatorLayout coordinatorLayout,
      ContentBinding statusLayout, LinearLayout bottomLayout) {
    this.rootView = rootView;
    this.header = header;
    this.appBarLayout = appBarLayout;
    this.contentSection = contentSection;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
    this.coordinatorLayout = coordinatorLayout;
    this.statusLayout = statusLayout;
    this.bottomLayout = bottomLayout;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
