package app.fragment;

import app.model.ItemModel;

/** A view showing the product card of an item model. */
public interface CardsView extends W0.d_2 {
    void onModelChanged(ItemModel model);

    void onModelCleared();
}
