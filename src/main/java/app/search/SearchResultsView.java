/*
 * A Moxy view that receives search results, a count and query suggestions, with the lists left
 * untyped.
 */
package app.search;

import java.util.List;
import moxy.MvpView;

/** The menu search screen. */
public interface SearchResultsView extends MvpView {
    void showCount(int count);

    void showResults(List results);

    void showSuggestions(List suggestions);

    void showHistory(List history);
}
