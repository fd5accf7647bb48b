/*
 * Declares the calls the main menu list's presenter makes on its view: two ways to hand over the
 * rows, and the chosen region.
 */
package app.menu;

import com.telvavik.deliveryguru.data.api.models.Region;

import java.util.ArrayList;
import java.util.List;
import moxy.MvpView;

/** The main menu's list view. */
public interface MenuListView extends MvpView {
    void setItemList(ArrayList items);

    void setItems(List items);

    void onRegionSelected(Region region);
}
