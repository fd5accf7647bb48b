/*
 * Each default forwards to its partner. A class overriding neither method of a pair therefore
 * bounces between them until the stack overflows. bindMenuItem wraps the item in a new ItemModel,
 * and onModelChanged unwraps it again.
 */
package app.fragment;

import app.menu.MenuItem;
import app.model.ItemModel;
import moxy.MvpView;

/**
 * A view showing the product card of an item. bindMenuItem is onModelChanged and hideProgress is
 * onModelCleared under the card's own names: an implementation writes one of each pair.
 */
public interface CardsView extends MvpView {
    default void onModelChanged(ItemModel model) {
        bindMenuItem(model.menuItem);
    }

    default void onModelCleared() {
        hideProgress();
    }

    default void bindMenuItem(MenuItem menuItem) {
        onModelChanged(new ItemModel(menuItem));
    }

    default void hideProgress() {
        onModelCleared();
    }
}
