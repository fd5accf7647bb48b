package app.menu;

import com.telvavik.deliveryguru.data.api.models.Region;

import java.util.ArrayList;
import java.util.List;

/** The main menu's list view. */
public interface MenuListView extends W0.d_2 {
    void setItemList(ArrayList items);

    void setItems(List items);

    void onRegionSelected(Region region);
}
