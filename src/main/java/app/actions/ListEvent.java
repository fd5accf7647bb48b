package app.actions;

import java.util.ArrayList;
import java.util.List;

import app.data.DataListener;
import app.delivery.DeliveryListener;
import app.events2.StateListener;
import app.feedback.FeedbackView;
import app.listing.ListingView;
import app.menu.MenuListView;
import app.records.RecordsView;
import app.search.SearchResultsView;
import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;
import ui.menu.MenuContract;

/**
 * Carries one list update to replay on a listener; kind picks the listener interface and method,
 * so the listener given to apply must implement that kind's interface or the cast throws.
 */
public final class ListEvent extends ViewCommand {
    public final int kind;
    public final List data;

    public ListEvent(int kind,List data) {
        super("command", AddToEndStrategy.class);
        this.kind = kind;
        this.data = data;
    }

    @Override
    public void apply(MvpView listener) {
        // Kinds 0, 4, 10 and 11 cast data to ArrayList, so a plain List passed with those kinds
        // fails only when apply runs, not at construction.
        switch (kind) {
            case 0:
                ((ViewListener) listener).showItems((ArrayList) data);
                return;
            case 1:
                ((DataListener) listener).setData((List) data);
                return;
            case 2:
                ((ListingView) listener).showItems((List) data);
                return;
            case 3:
                ((MenuContract) listener).showMenu((List) data);
                return;
            case 4:
                ((MenuListView) listener).setItemList((ArrayList) data);
                return;
            case 5:
                ((MenuListView) listener).setItems((List) data);
                return;
            case 6:
                ((SearchResultsView) listener).showResults((List) data);
                return;
            case 7:
                ((SearchResultsView) listener).showSuggestions((List) data);
                return;
            case 8:
                ((SearchResultsView) listener).showHistory((List) data);
                return;
            case 9:
                ((DeliveryListener) listener).onItemsLoaded((List) data);
                return;
            case 10:
                ((StateListener) listener).onTagsLoaded((ArrayList) data);
                return;
            case 11:
                ((StateListener) listener).onTagsApplied((ArrayList) data);
                return;
            case 12:
                ((FeedbackView) listener).showFeedback((List) data);
                return;
        }
        ((RecordsView) listener).setRecords((List) data);
    }
}
