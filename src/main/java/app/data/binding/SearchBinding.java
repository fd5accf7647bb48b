/*
 * Holds the views of a search screen: a query EditText, a results RecyclerView, an empty-state
 * block, a title bar binding, a list section and a CardsPresenter. The constructor stores them as
 * given. Two getters expose the query field and the empty block under the names the search screen
 * uses.
 */
package app.data.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import core.RootBinding;
import listing.ListSection;
import presenter.CardsPresenter;

public final class SearchBinding implements RootBinding {
  public final RelativeLayout rootView;

  public final ImageView iconView;

  public final LinearLayout searchLayout;

  public final TextView emptyText;

  public final CardsPresenter cardsPresenter;

  public final AppCompatButton actionButton;

  public final TitleBarBinding titleBar;

  public final ListSection listSection;

  public final EditText searchInput;

  public final RecyclerView recyclerView;

  /**
   * Assigns all ten arguments in order, with no checks.
   */
  public SearchBinding(RelativeLayout rootView, ImageView iconView, LinearLayout searchLayout,
      TextView emptyText, CardsPresenter cardsPresenter, AppCompatButton actionButton,
      TitleBarBinding titleBar, ListSection listSection, EditText searchInput,
      RecyclerView recyclerView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.searchLayout = searchLayout;
    this.emptyText = emptyText;
    this.cardsPresenter = cardsPresenter;
    this.actionButton = actionButton;
    this.titleBar = titleBar;
    this.listSection = listSection;
    this.searchInput = searchInput;
    this.recyclerView = recyclerView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  // The search screen's names: the query field, and the block shown over recommendations when nothing is found
  public final EditText getQueryField() {
    return searchInput;
  }

  /**
   * Returns searchLayout, so the empty-recommendations block and the searchLayout field are the
   * same view. emptyText and iconView are separate fields with no getter.
   */
  public final LinearLayout getEmptyRecommendationsView() {
    return searchLayout;
  }
}
