/*
 * Binds one of two layouts, told apart by kind. Kind 1 is the payment method screen, which bind
 * builds from a FrameLayout root. Kind 0 is an order layout with a ConstraintLayout root, an
 * OrderStepView and nested bindings. Both constructors fill the same fields, so headerHolder,
 * panelHolder, footerHolder, sectionHolder and extraHolder are typed Object: they hold a view in
 * kind 1 but a holder, binding, presenter or section in kind 0. getRoot chooses the root by kind.
 */
package app.data.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.internal.measurement.CompositeBinding;
import com.telvavik.deliveryguru.ui.widget.OrderStepView;
import com.telvavik.deliveryguru.ui.widget.styles.StyledTextView;

import app.component.binding.ComponentHolder;
import core.RootBinding;
import presenter.CardsPresenter;
import section.ContentSection;

public final class OrderDetailsBinding implements RootBinding {
  // Tells which of the two layouts this binding was built for.
  public final int kind;

  /**
   * frameLayout is the root for kind 1 but only an inner FrameLayout for kind 0, where mainLayout
   * is the root.
   */
  public final FrameLayout frameLayout;

  public final AppCompatTextView titleText;

  public final View mainLayout;

  public final View headerLayout;

  public final LinearLayout itemsLayout;

  public final AppCompatTextView subtitleText;

  public final View statusView;

  public final LinearLayout detailsLayout;

  public final LinearLayout summaryLayout;

  public final LinearLayoutCompat infoLayout;

  public final FrameLayout contentFrame;

  public final AppCompatTextView summaryText;

  public final View dividerView;

  public final TextView captionText;

  public final Object headerHolder;

  public final Object panelHolder;

  public final TextView labelText;

  public final Object footerHolder;

  public final Object sectionHolder;

  public final TextView actionText;

  public final Object extraHolder;

  public final ViewGroup barLayout;

  /**
   * Kind 1 constructor, the one bind calls. Every argument is stored in order with no null checks.
   */
  public OrderDetailsBinding(FrameLayout frameLayout, AppCompatTextView titleText,
      View mainLayout, View headerLayout, LinearLayout itemsLayout,
      AppCompatTextView subtitleText, View statusView, LinearLayout detailsLayout,
      LinearLayout summaryLayout, LinearLayoutCompat infoLayout, FrameLayout contentFrame,
      AppCompatTextView summaryText, View dividerView, AppCompatTextView captionText,
      View headerHolder, LinearLayoutCompat panelHolder, TextView labelText,
      FrameLayout footerHolder, LinearLayout sectionHolder, AppCompatTextView actionText,
      View extraHolder, Toolbar barLayout) {
    kind = 1;
    this.frameLayout = frameLayout;
    this.titleText = titleText;
    this.mainLayout = mainLayout;
    this.headerLayout = headerLayout;
    this.itemsLayout = itemsLayout;
    this.subtitleText = subtitleText;
    this.statusView = statusView;
    this.detailsLayout = detailsLayout;
    this.summaryLayout = summaryLayout;
    this.infoLayout = infoLayout;
    this.contentFrame = contentFrame;
    this.summaryText = summaryText;
    this.dividerView = dividerView;
    this.captionText = captionText;
    this.headerHolder = headerHolder;
    this.panelHolder = panelHolder;
    this.labelText = labelText;
    this.footerHolder = footerHolder;
    this.sectionHolder = sectionHolder;
    this.actionText = actionText;
    this.extraHolder = extraHolder;
    this.barLayout = barLayout;
  }

  /**
   * Kind 0 returns mainLayout cast back to ConstraintLayout, the type its constructor accepts; any
   * other kind returns frameLayout.
   */
  @Override
  public final View getRoot() {
    switch (kind) {
      case 0:
        return (ConstraintLayout) mainLayout;
      default:
        return frameLayout;
    }
  }

  /**
   * Kind 0 constructor. panelHolder gets a CompositeBinding, footerHolder a CardsPresenter,
   * sectionHolder an OrderBinding, extraHolder a ContentSection and barLayout an OrderStepView.
   * The layout argument is not stored.
   */
  public OrderDetailsBinding(ConstraintLayout mainLayout, StyledTextView statusView,
      TextView labelText, TextView dividerView, ComponentHolder headerHolder,
      LinearLayout itemsLayout, FrameLayout frameLayout, LinearLayoutCompat infoLayout,
      AppCompatTextView titleText, LinearLayout detailsLayout, LinearLayout summaryLayout,
      CompositeBinding panelHolder, ConstraintLayout headerLayout, AppCompatTextView subtitleText,
      TextView captionText, CardsPresenter footerHolder, FrameLayout contentFrame,
      OrderBinding sectionHolder, AppCompatButton actionText, ConstraintLayout layout,
      ContentSection extraHolder, OrderStepView barLayout, AppCompatTextView summaryText) {
    kind = 0;
    this.mainLayout = mainLayout;
    this.statusView = statusView;
    this.labelText = labelText;
    this.dividerView = dividerView;
    this.headerHolder = headerHolder;
    this.itemsLayout = itemsLayout;
    this.frameLayout = frameLayout;
    this.infoLayout = infoLayout;
    this.titleText = titleText;
    this.detailsLayout = detailsLayout;
    this.summaryLayout = summaryLayout;
    this.panelHolder = panelHolder;
    this.headerLayout = headerLayout;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
    this.footerHolder = footerHolder;
    this.contentFrame = contentFrame;
    this.sectionHolder = sectionHolder;
    this.actionText = actionText;
    this.extraHolder = extraHolder;
    this.barLayout = barLayout;
    this.summaryText = summaryText;
  }

  // Kind 1 is the payment method screen (activity_payment_method); its slots' screen names are in
  // ui.checkout.paymentmethod.PaymentMethodBinding.kt
  public static OrderDetailsBinding bind(View view) {
    // The root view is cast to FrameLayout. Every other argument is a findViewById whose generic
    // result takes the type of its constructor parameter, so a view of another type throws
    // ClassCastException, and a missing id stores null without error. Views are placed by
    // position, not by name: pm_cash_button goes into titleText, pm_content into mainLayout,
    // pm_sbp_button into actionText and toolbar into barLayout. Reading the fields therefore
    // depends on this mapping.
    return new OrderDetailsBinding((FrameLayout) view, view.findViewById(com.telvavik.deliveryguru.R.id.pm_cash_button),
        view.findViewById(com.telvavik.deliveryguru.R.id.pm_content), view.findViewById(com.telvavik.deliveryguru.R.id.pm_cash_divider),
        view.findViewById(com.telvavik.deliveryguru.R.id.pm_cards_container), view.findViewById(com.telvavik.deliveryguru.R.id.pm_google_pay_button),
        view.findViewById(com.telvavik.deliveryguru.R.id.pm_card_divider), view.findViewById(com.telvavik.deliveryguru.R.id.pm_cash_change),
        view.findViewById(com.telvavik.deliveryguru.R.id.pm_change_buttons), view.findViewById(com.telvavik.deliveryguru.R.id.pm_other_methods),
        view.findViewById(com.telvavik.deliveryguru.R.id.pm_content_container), view.findViewById(com.telvavik.deliveryguru.R.id.pm_note),
        view.findViewById(com.telvavik.deliveryguru.R.id.pm_offline_divider), view.findViewById(com.telvavik.deliveryguru.R.id.pm_offline_card_button),
        view.findViewById(com.telvavik.deliveryguru.R.id.pm_google_pay_divider), view.findViewById(com.telvavik.deliveryguru.R.id.pm_google_pay_row),
        view.findViewById(com.telvavik.deliveryguru.R.id.pm_online_card_button), view.findViewById(com.telvavik.deliveryguru.R.id.pm_sbp_divider),
        view.findViewById(com.telvavik.deliveryguru.R.id.pm_sbp_bindings), view.findViewById(com.telvavik.deliveryguru.R.id.pm_sbp_button),
        view.findViewById(com.telvavik.deliveryguru.R.id.pm_google_pay_icon), view.findViewById(com.telvavik.deliveryguru.R.id.toolbar));
  }
}
