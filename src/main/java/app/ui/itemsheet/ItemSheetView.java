/*
 * A Moxy view for a bottom sheet that receives one menu item's model.
 */
package app.ui.itemsheet;

import app.model.ItemModel;
import moxy.MvpView;

/** A bottom sheet showing one menu item. */
public interface ItemSheetView extends MvpView {
    void showItemSheet(ItemModel model);
}
