package app.ui.item;

import app.model.ItemModel;

/** A view showing one menu item. */
public interface ItemView extends W0.d_2 {
    void showItem(ItemModel model);
}
