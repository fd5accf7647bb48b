/*
 * Holds the views of a product row or card: title, prices, counter, image, tags and info texts,
 * plus a ComponentHolder for a nested price block. The constructor uses layout-style field names.
 * The getters below return the same fields under the names the product card uses, each a stored
 * reference with no lookup. counterView, imageView and detailsLayout have no such getter and are
 * read through the public fields.
 */
package app.data.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.telvavik.deliveryguru.ui.widget.CounterView;
import com.telvavik.deliveryguru.ui.widget.SquareImageView;

import app.component.binding.ComponentHolder;
import core.RootBinding;

public final class CounterRowBinding implements RootBinding {
  public final RelativeLayout rootView;

  public final TextView titleText;

  public final TextView subtitleText;

  public final AppCompatTextView badgeText;

  public final LinearLayoutCompat tagsLayout;

  public final TextView weightText;

  public final RelativeLayout counterLayout;

  public final CounterView counterView;

  public final TextView priceText;

  public final TextView oldPriceText;

  public final SquareImageView imageView;

  public final TextView labelText;

  public final LinearLayout infoLayout;

  public final TextView infoText;

  public final TextView noteText;

  public final TextView statusText;

  /**
   * Typed as the general ComponentHolder so the constructor accepts any holder; getPriceLayout
   * narrows it when read.
   */
  public final ComponentHolder componentHolder;

  public final TextView amountText;

  public final RelativeLayout detailsLayout;

  public final TextView unitText;

  public final TextView totalText;

  /**
   * Stores all 21 arguments in order, with no checks.
   */
  public CounterRowBinding(RelativeLayout rootView, TextView titleText, TextView subtitleText,
      AppCompatTextView badgeText, LinearLayoutCompat tagsLayout, TextView weightText,
      RelativeLayout counterLayout, CounterView counterView, TextView priceText,
      TextView oldPriceText, SquareImageView imageView, TextView labelText,
      LinearLayout infoLayout, TextView infoText, TextView noteText, TextView statusText,
      ComponentHolder componentHolder, TextView amountText, RelativeLayout detailsLayout,
      TextView unitText, TextView totalText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.badgeText = badgeText;
    this.tagsLayout = tagsLayout;
    this.weightText = weightText;
    this.counterLayout = counterLayout;
    this.counterView = counterView;
    this.priceText = priceText;
    this.oldPriceText = oldPriceText;
    this.imageView = imageView;
    this.labelText = labelText;
    this.infoLayout = infoLayout;
    this.infoText = infoText;
    this.noteText = noteText;
    this.statusText = statusText;
    this.componentHolder = componentHolder;
    this.amountText = amountText;
    this.detailsLayout = detailsLayout;
    this.unitText = unitText;
    this.totalText = totalText;
  }

  /**
   * Returns the RelativeLayout root passed to the constructor.
   */
  @Override
  public final View getRoot() {
    return rootView;
  }

  // The product card reads these views by what they show (ProductFragment, DispatchClickListener 7)
  public TextView getCaloriesView() { return titleText; }

  /**
   * The getter names do not match the field names. For example, getCarbohydratesView returns
   * subtitleText and getDescriptionView returns oldPriceText. Changing which view a field holds
   * therefore changes what the matching getter hands back.
   */
  public TextView getCarbohydratesView() { return subtitleText; }

  public AppCompatTextView getCompositionButton() { return badgeText; }

  /**
   * getCompositionButton and getLabelView both return badgeText, so anything done through one
   * affects the other.
   */
  public AppCompatTextView getLabelView() { return badgeText; }

  public LinearLayoutCompat getCompositionContainer() { return tagsLayout; }

  public TextView getCompositionView() { return weightText; }

  public RelativeLayout getContent() { return counterLayout; }

  public TextView getModifiersSubtitle() { return priceText; }

  public TextView getDescriptionView() { return oldPriceText; }

  public TextView getFatsView() { return labelText; }

  public LinearLayout getModifiersContainer() { return infoLayout; }

  public TextView getModifiersTitle() { return infoText; }

  public TextView getModifiersView() { return noteText; }

  public TextView getPortionView() { return statusText; }

  /**
   * Casts componentHolder to PriceLayoutBinding on every call. If the constructor received a
   * ComponentHolder of another type, this throws ClassCastException; a null holder returns null.
   */
  public app.binding.PriceLayoutBinding getPriceLayout() { return (app.binding.PriceLayoutBinding) componentHolder; }

  public TextView getProteinsView() { return amountText; }

  public TextView getTitleView() { return unitText; }

  /**
   * getWeightView returns totalText, while the field named weightText is returned by
   * getCompositionView.
   */
  public TextView getWeightView() { return totalText; }
}
