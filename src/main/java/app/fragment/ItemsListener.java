package app.fragment;

import app.ui.base.BaseView;

import java.util.List;

public interface ItemsListener
    extends W0.d_2, BaseView {

    /**
     * CompositeItemsListener passes both arguments unchanged to every view.
     */
    void onItemsChanged(long itemId, List<app.menu.UiMenuItem> rows);
}
