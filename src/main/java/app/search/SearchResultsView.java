package app.search;

import java.util.List;

/** The menu search screen. */
public interface SearchResultsView extends W0.d_2 {
    void showCount(int count);

    void showResults(List results);

    void showSuggestions(List suggestions);

    void showHistory(List history);
}
