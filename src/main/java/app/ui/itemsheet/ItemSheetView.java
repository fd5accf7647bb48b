package app.ui.itemsheet;

import app.model.ItemModel;

/** A bottom sheet showing one menu item. */
public interface ItemSheetView extends W0.d_2 {
    void showItemSheet(ItemModel model);
}
