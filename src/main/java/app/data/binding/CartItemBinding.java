/*
 * Holds the views of one cart line: a swipeable row with name, price, count, total, description,
 * two image views and a cart button. The static bind builds the binding from a row view that is
 * already inflated, looking up each child by id. The constructor only stores the references.
 */
package app.data.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.daimajia.swipe.SwipeLayout;
import com.telvavik.deliveryguru.ui.widget.CartButton;

import core.RootBinding;

public final class CartItemBinding implements RootBinding {
  public final LinearLayout rootView;

  public final View divider;

  public final CartButton cartButton;

  public final TextView nameText;

  public final TextView priceText;

  public final AppCompatImageView iconView;

  public final ImageView imageView;

  public final TextView descriptionText;

  public final TextView countText;

  public final TextView totalText;

  public final LinearLayout contentLayout;

  public final RelativeLayout itemLayout;

  /**
   * The SwipeLayout is stored as a plain reference; swipe state lives in that widget, not in this
   * binding.
   */
  public final SwipeLayout swipeLayout;

  public CartItemBinding(LinearLayout rootView, View divider, CartButton cartButton,
      TextView nameText, TextView priceText, AppCompatImageView iconView, ImageView imageView,
      TextView descriptionText, TextView countText, TextView totalText,
      LinearLayout contentLayout, RelativeLayout itemLayout, SwipeLayout swipeLayout) {
    this.rootView = rootView;
    this.divider = divider;
    this.cartButton = cartButton;
    this.nameText = nameText;
    this.priceText = priceText;
    this.iconView = iconView;
    this.imageView = imageView;
    this.descriptionText = descriptionText;
    this.countText = countText;
    this.totalText = totalText;
    this.contentLayout = contentLayout;
    this.itemLayout = itemLayout;
    this.swipeLayout = swipeLayout;
  }

  /** Binds a cart line inflated from R.layout.item_cart. */
  public static CartItemBinding bind(View view) {
    // Casts the passed view itself to LinearLayout as the root, so a view of any other type throws
    // ClassCastException. Each findViewById result takes the type of its constructor parameter
    // through the generic return. A missing id is not checked and yields null. For example, a row
    // layout without countText gives a binding whose countText is null rather than an error.
    return new CartItemBinding((LinearLayout) view, view.findViewById(com.telvavik.deliveryguru.R.id.divider),
        view.findViewById(com.telvavik.deliveryguru.R.id.cartButton), view.findViewById(com.telvavik.deliveryguru.R.id.nameText),
        view.findViewById(com.telvavik.deliveryguru.R.id.priceText), view.findViewById(com.telvavik.deliveryguru.R.id.iconView),
        view.findViewById(com.telvavik.deliveryguru.R.id.imageView), view.findViewById(com.telvavik.deliveryguru.R.id.descriptionText),
        view.findViewById(com.telvavik.deliveryguru.R.id.countText), view.findViewById(com.telvavik.deliveryguru.R.id.totalText),
        view.findViewById(com.telvavik.deliveryguru.R.id.contentLayout), view.findViewById(com.telvavik.deliveryguru.R.id.itemLayout),
        view.findViewById(com.telvavik.deliveryguru.R.id.swipeLayout));
  }

  /**
   * Returns the LinearLayout that bind received, which is the row view itself.
   */
  @Override
  public final View getRoot() {
    return rootView;
  }
}
