/*
 * A Moxy view that receives one menu item's model to show.
 */
package app.ui.item;

import app.model.ItemModel;
import moxy.MvpView;

/** A view showing one menu item. */
public interface ItemView extends MvpView {
    void showItem(ItemModel model);
}
