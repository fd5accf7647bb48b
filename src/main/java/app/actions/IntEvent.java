/*
 * Stores one int and a selector so Moxy's view state can replay the call later. It is tagged
 * "command", and AddToEndStrategy appends each new command to the queue.
 */
package app.actions;

import app.events2.StateListener;
import app.search.SearchResultsView;
import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;

/**
 * Note the argument order: value first, then kind. Kind 0 reaches ViewListener, 1
 * SearchResultsView, and any other value StateListener.showSelectedCount.
 */
public final class IntEvent extends ViewCommand {
    public final int kind;
    public final int value;

    public IntEvent(int value,int kind) {
        super("command", AddToEndStrategy.class);
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void apply(MvpView listener) {
        // Each apply call delivers the stored value unchanged: IntEvent(3, 1) calls showCount(3)
        // on a SearchResultsView.
        switch (kind) {
            case 0:
                ((ViewListener) listener).onPageChanged(value);
                return;
            case 1:
                ((SearchResultsView) listener).showCount(value);
                return;
        }
        ((StateListener) listener).showSelectedCount(value);
    }
}
