/*
 * Binds one of four order-related layouts in a single class, told apart by kind. Kind 0 has a
 * CoordinatorLayout root, kind 1 is the profile-editing form, kind 2 holds a MapView and action
 * buttons, and kind 3 is a price summary block. Each constructor sets kind and stores its views in
 * the same shared fields, so most fields are typed View, TextView or Object and their meaning
 * depends on kind. bind builds kind 3 from an existing view, checks every required child and fails
 * with the resource name of the missing id. The getters at the end cast fields to kind 1 types.
 */
package app.data.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.internal.measurement.CompositeBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.mapbox.maps.MapView;

import address.AddressBottomSheetBinding;
import app.component.binding.ComponentHolder;
import core.RootBinding;
import header.HeaderSection;
import panel.ActionPanel;
import section.ContentSection;
import androidx.viewbinding.ViewBindings;
import com.telvavik.deliveryguru.R;

public final class OrderBinding implements RootBinding {
  // Tells which of the four layouts this binding was built for.
  public final int kind;

  /**
   * Declared as ViewGroup because kind 0 stores a CoordinatorLayout here and every other kind a
   * ConstraintLayout; getRoot casts it back by kind.
   */
  public final ViewGroup rootLayout;

  public final View headerView;

  /**
   * The Object fields hold views for some kinds and nested bindings, panels or sections for
   * others. For example, kind 0 puts a CompositeBinding in primaryContent, while kind 3 puts a
   * TextView there. Check kind before casting.
   */
  public final Object primaryContent;

  public final Object secondaryContent;

  public final View mainView;

  public final View infoView;

  public final TextView actionButton;

  public final View bodyView;

  public final Object detailContent;

  public final Object extraContent;

  public final View containerView;

  public final Object optionContent;

  public final Object footerContent;

  public final Object statusContent;

  /**
   * Kind 0 constructor. The root is a CoordinatorLayout and headerView is a second
   * CoordinatorLayout. Several Object slots hold nested bindings, panels and sections, including
   * another OrderBinding in statusContent.
   */
  public OrderBinding(CoordinatorLayout rootLayout, CompositeBinding primaryContent,
      ContentSection secondaryContent, EditText mainView, LinearLayout infoView,
      AppCompatButton actionButton, AddressBottomSheetBinding detailContent,
      ActionPanel extraContent, CoordinatorLayout headerView, ScrollView containerView,
      AddressBottomSheetBinding optionContent, AppCompatButton bodyView,
      HeaderSection footerContent, OrderBinding statusContent) {
    kind = 0;
    this.rootLayout = rootLayout;
    this.primaryContent = primaryContent;
    this.secondaryContent = secondaryContent;
    this.mainView = mainView;
    this.infoView = infoView;
    this.actionButton = actionButton;
    this.detailContent = detailContent;
    this.extraContent = extraContent;
    this.headerView = headerView;
    this.containerView = containerView;
    this.optionContent = optionContent;
    this.bodyView = bodyView;
    this.footerContent = footerContent;
    this.statusContent = statusContent;
  }

  /**
   * Builds a kind 3 binding from an inflated price block. Each lookup stores its id in id first.
   * When a child is missing, the break leaves id naming that child, and the code after the block
   * reports it.
   */
  public static OrderBinding bind(View view) {
    int id;
    // Any break out of this labeled block skips the return and falls through to the exception.
    // Reaching the return means every required view was found.
    missingId: {
      id = R.id.bonusExpected;
      TextView headerView = (TextView) ViewBindings.findChildViewById(view, id);
      if (headerView == null) {
        break missingId;
      }

      // Barriers are looked up only to require that they are present; they are not stored in the
      // binding.
      id = R.id.bonusExpectedBarrier;
      if ((Barrier) ViewBindings.findChildViewById(view, id) == null) {
        break missingId;
      }

      id = R.id.bonusExpectedName;
      TextView primaryContent = (TextView) ViewBindings.findChildViewById(view, id);
      if (primaryContent == null) {
        break missingId;
      }

      id = R.id.bonusPayment;
      TextView secondaryContent = (TextView) ViewBindings.findChildViewById(view, id);
      if (secondaryContent == null) {
        break missingId;
      }

      id = R.id.bonusPaymentBarrier;
      if ((Barrier) ViewBindings.findChildViewById(view, id) == null) {
        break missingId;
      }

      id = R.id.bonusPaymentName;
      TextView mainView = (TextView) ViewBindings.findChildViewById(view, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.deliveryPriceBarrier;
      if ((Barrier) ViewBindings.findChildViewById(view, id) == null) {
        break missingId;
      }

      id = R.id.deliveryPriceName;
      TextView infoView = (TextView) ViewBindings.findChildViewById(view, id);
      if (infoView == null) {
        break missingId;
      }

      id = R.id.deliveryPriceView;
      TextView actionButton = (TextView) ViewBindings.findChildViewById(view, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.discountBarrier;
      if ((Barrier) ViewBindings.findChildViewById(view, id) == null) {
        break missingId;
      }

      id = R.id.discountName;
      TextView bodyView = (TextView) ViewBindings.findChildViewById(view, id);
      if (bodyView == null) {
        break missingId;
      }

      id = R.id.discountPrice;
      TextView detailContent = (TextView) ViewBindings.findChildViewById(view, id);
      if (detailContent == null) {
        break missingId;
      }

      id = R.id.oldPrice;
      TextView extraContent = (TextView) ViewBindings.findChildViewById(view, id);
      if (extraContent == null) {
        break missingId;
      }

      id = R.id.priceBarrier;
      if ((Barrier) ViewBindings.findChildViewById(view, id) == null) {
        break missingId;
      }

      // The root is cast here, after the earlier checks. A root that is not a ConstraintLayout
      // throws ClassCastException instead of the missing-view exception.
      ConstraintLayout rootLayout = (ConstraintLayout) view;

      id = R.id.priceTitle;
      TextView optionContent = (TextView) ViewBindings.findChildViewById(view, id);
      if (optionContent == null) {
        break missingId;
      }

      id = R.id.totalPrice;
      TextView footerContent = (TextView) ViewBindings.findChildViewById(view, id);
      if (footerContent == null) {
        break missingId;
      }

      // totalPriceTitle is required but, like the barriers, is not kept.
      id = R.id.totalPriceTitle;
      if ((TextView) ViewBindings.findChildViewById(view, id) == null) {
        break missingId;
      }

      id = R.id.vatMessage;
      AppCompatTextView statusContent = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
      if (statusContent == null) {
        break missingId;
      }

      // The arguments map onto the kind 3 constructor by position. bonusExpected becomes
      // headerView, bonusExpectedName becomes primaryContent, deliveryPriceView becomes
      // actionButton, discountName becomes bodyView, priceTitle becomes optionContent, totalPrice
      // becomes footerContent and vatMessage becomes statusContent. The root is passed twice, so
      // containerView is the same ConstraintLayout as rootLayout.
      return new OrderBinding(rootLayout, headerView, primaryContent, secondaryContent, mainView,
          infoView, actionButton, bodyView, detailContent, extraContent, rootLayout,
          optionContent, footerContent, statusContent);
    }
    // For example, if discountName is absent, id was last set to R.id.discountName, so the message
    // ends with that id's full resource name in the package:type/entry form that getResourceName
    // returns.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * Casts the root back to the type each constructor accepted: CoordinatorLayout for kind 0 and
   * ConstraintLayout for every other kind. Because kind and root type are set together, these
   * casts match for any binding built through these constructors.
   */
  @Override
  public final View getRoot() {
    switch (kind) {
      case 0:
        return (CoordinatorLayout) rootLayout;
      case 1:
        return (ConstraintLayout) rootLayout;
      case 2:
        return (ConstraintLayout) rootLayout;
      default:
        return (ConstraintLayout) rootLayout;
    }
  }

  /**
   * Kind 2 constructor. It stores a MapView in detailContent, an ActionPanel in footerContent and
   * a ProgressBar in statusContent.
   */
  public OrderBinding(ConstraintLayout rootLayout, MaterialButton headerView,
      MaterialButton primaryContent, AddressBottomSheetBinding secondaryContent,
      ImageView mainView, LinearLayoutCompat infoView, ConstraintLayout bodyView,
      MapView detailContent, MaterialButton extraContent, ImageView containerView,
      MaterialButton optionContent, ActionPanel footerContent, ProgressBar statusContent,
      AppCompatButton actionButton) {
    kind = 2;
    this.rootLayout = rootLayout;
    this.headerView = headerView;
    this.primaryContent = primaryContent;
    this.secondaryContent = secondaryContent;
    this.mainView = mainView;
    this.infoView = infoView;
    this.bodyView = bodyView;
    this.detailContent = detailContent;
    this.extraContent = extraContent;
    this.containerView = containerView;
    this.optionContent = optionContent;
    this.footerContent = footerContent;
    this.statusContent = statusContent;
    this.actionButton = actionButton;
  }

  /**
   * Kind 1 constructor, whose views the edit-profile getters below read. The layout argument is
   * not stored.
   */
  public OrderBinding(ConstraintLayout rootLayout, TextInputLayout headerView,
      AppCompatEditText primaryContent, ConstraintLayout secondaryContent, FrameLayout mainView,
      AppCompatTextView infoView, TextInputLayout bodyView, AppCompatEditText detailContent,
      AppCompatEditText extraContent, AppCompatTextView containerView,
      AppCompatEditText optionContent, AppCompatEditText footerContent, ConstraintLayout layout,
      AppCompatButton actionButton, ComponentHolder statusContent) {
    kind = 1;
    this.rootLayout = rootLayout;
    this.headerView = headerView;
    this.primaryContent = primaryContent;
    this.secondaryContent = secondaryContent;
    this.mainView = mainView;
    this.infoView = infoView;
    this.bodyView = bodyView;
    this.detailContent = detailContent;
    this.extraContent = extraContent;
    this.containerView = containerView;
    this.optionContent = optionContent;
    this.footerContent = footerContent;
    this.actionButton = actionButton;
    this.statusContent = statusContent;
  }

  /**
   * Kind 3 constructor, the one bind uses. Apart from the root and containerView, every slot holds
   * a TextView or subclass.
   */
  public OrderBinding(ConstraintLayout rootLayout, TextView headerView, TextView primaryContent,
      TextView secondaryContent, TextView mainView, TextView infoView, TextView actionButton,
      TextView bodyView, TextView detailContent, TextView extraContent,
      ConstraintLayout containerView, TextView optionContent, TextView footerContent,
      AppCompatTextView statusContent) {
    kind = 3;
    this.rootLayout = rootLayout;
    this.headerView = headerView;
    this.primaryContent = primaryContent;
    this.secondaryContent = secondaryContent;
    this.mainView = mainView;
    this.infoView = infoView;
    this.actionButton = actionButton;
    this.bodyView = bodyView;
    this.detailContent = detailContent;
    this.extraContent = extraContent;
    this.containerView = containerView;
    this.optionContent = optionContent;
    this.footerContent = footerContent;
    this.statusContent = statusContent;
  }

  // Kind 1 (edit profile) under the names the screen reads
  public com.google.android.material.textfield.TextInputLayout getPrimaryButton() { return (com.google.android.material.textfield.TextInputLayout) headerView; }

  public AppCompatEditText getBirthdayView() { return (AppCompatEditText) primaryContent; }

  public ConstraintLayout getContent() { return (ConstraintLayout) secondaryContent; }

  public FrameLayout getContentContainer() { return (FrameLayout) mainView; }

  public AppCompatTextView getNotesField() { return (AppCompatTextView) infoView; }

  public AppCompatEditText getEmailView() { return (AppCompatEditText) detailContent; }

  public AppCompatEditText getGenderView() { return (AppCompatEditText) extraContent; }

  public AppCompatTextView getFooterLayout() { return (AppCompatTextView) containerView; }

  public AppCompatEditText getNameView() { return (AppCompatEditText) optionContent; }

  public AppCompatEditText getShippingField() { return (AppCompatEditText) footerContent; }

  /**
   * getTitleView needs no cast because actionButton is a TextView in every kind; for kind 1 it
   * holds the AppCompatButton.
   */
  public TextView getTitleView() { return actionButton; }

  /**
   * Returns statusContent as the ComponentHolder that the kind 1 constructor stored there.
   */
  public ComponentHolder getToolbar() { return (ComponentHolder) statusContent; }
}
