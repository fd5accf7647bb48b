/*
 * Receives the picked menu item together with the query that found it.
 */
package search;

import com.telvavik.deliveryguru.entity.ItemSearchQuery;
import menu.MenuItem;
import moxy.MvpView;

/** A view told which menu item a search picked. */
public interface SearchResultListener extends MvpView {
    void onSearchResult(MenuItem item, ItemSearchQuery query);
}
