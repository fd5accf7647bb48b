package search;

import com.telvavik.deliveryguru.entity.ItemSearchQuery;
import menu.MenuItem;

/** A view told which menu item a search picked. */
public interface SearchResultListener extends W0.d_2 {
    void onSearchResult(MenuItem item, ItemSearchQuery query);
}
