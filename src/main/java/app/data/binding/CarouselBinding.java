/*
 * Holds the views of a carousel layout: a ViewPager2 with a CirclePageIndicator, several text
 * views, frames and layouts, plus a CardsPresenter. The caller resolves every object and passes it
 * in, and the class only stores the references. It does no lookup and no validation, so each field
 * holds exactly what the caller passed.
 */
package app.data.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.telvavik.deliveryguru.ui.widget.CirclePageIndicator;

import core.RootBinding;
import presenter.CardsPresenter;

public final class CarouselBinding implements RootBinding {
  public final View rootView;

  public final TextView titleText;

  /**
   * This is a presenter object rather than a view, kept with the views so that code holding the
   * binding reaches it from the same place.
   */
  public final CardsPresenter cardsPresenter;

  public final View divider;

  public final FrameLayout headerFrame;

  public final LinearLayout contentLayout;

  public final TextView subtitleText;

  public final FrameLayout bannerFrame;

  /**
   * Nothing here connects pageIndicator to viewPager, so keeping the dots in step with the pages
   * has to happen where the binding is used.
   */
  public final CirclePageIndicator pageIndicator;

  public final TextView priceText;

  public final TextView descriptionText;

  public final ViewPager2 viewPager;

  public final FrameLayout footerFrame;

  public final View separator;

  public final TextView infoText;

  public final LinearLayout detailsLayout;

  public final LinearLayout actionsLayout;

  public final TextView noteText;

  /**
   * Assigns each argument to the field of the same name, in parameter order. The fields and the
   * class are final, so a binding cannot be re-pointed; a different layout needs a new instance.
   */
  public CarouselBinding(View rootView, TextView titleText, CardsPresenter cardsPresenter,
      View divider, FrameLayout headerFrame, LinearLayout contentLayout, TextView subtitleText,
      FrameLayout bannerFrame, CirclePageIndicator pageIndicator, TextView priceText,
      TextView descriptionText, ViewPager2 viewPager, FrameLayout footerFrame, View separator,
      TextView infoText, LinearLayout detailsLayout, LinearLayout actionsLayout,
      TextView noteText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.cardsPresenter = cardsPresenter;
    this.divider = divider;
    this.headerFrame = headerFrame;
    this.contentLayout = contentLayout;
    this.subtitleText = subtitleText;
    this.bannerFrame = bannerFrame;
    this.pageIndicator = pageIndicator;
    this.priceText = priceText;
    this.descriptionText = descriptionText;
    this.viewPager = viewPager;
    this.footerFrame = footerFrame;
    this.separator = separator;
    this.infoText = infoText;
    this.detailsLayout = detailsLayout;
    this.actionsLayout = actionsLayout;
    this.noteText = noteText;
  }

  /**
   * Satisfies RootBinding by returning rootView unchanged, with no lookup.
   */
  @Override
  public final View getRoot() {
    return rootView;
  }
}
