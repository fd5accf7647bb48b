/*
 * A Moxy view contract with one command that receives the raw, untyped list to show.
 */
package app.listing;

import java.util.List;
import moxy.MvpView;

/** A view showing a list of items. */
public interface ListingView extends MvpView {
    void showItems(List items);
}
