package app.data.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.measurement.ContentBinding;

import core.RootBinding;

/**
 * Holds a RelativeLayout root, its RecyclerView and a ContentBinding. getRoot always returns the root passed
 * in.
 */
public final class RecyclerBinding implements RootBinding {
  public final RelativeLayout rootView;

  public final RecyclerView recyclerView;

  public final ContentBinding statusLayout;

  public RecyclerBinding(RelativeLayout rootView, RecyclerView recyclerView, ContentBinding statusLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.statusLayout = statusLayout;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
