package app.listing;

import java.util.List;

/** A view showing a list of items. */
public interface ListingView extends W0.d_2 {
    void showItems(List items);
}
