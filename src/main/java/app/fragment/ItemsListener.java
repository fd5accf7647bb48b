/*
 * View callback that receives the menu rows for one item id.
 */
package app.fragment;

import app.ui.base.BaseView;

import java.util.List;
import moxy.MvpView;

public interface ItemsListener
    extends MvpView, BaseView {

    void onItemsChanged(long itemId, List<app.menu.UiMenuItem> rows);
}
