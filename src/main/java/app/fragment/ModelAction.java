/*
 * Moxy view command that delivers one ItemModel to one of three view types, picked by viewType.
 */
package app.fragment;

import app.model.ItemModel;
import app.ui.item.ItemView;
import app.ui.itemsheet.ItemSheetView;
import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;

public final class ModelAction
    extends ViewCommand {

    // selects which view type the command is applied to
    public final int viewType;
    public final ItemModel model;

    public ModelAction(ItemModel model, int viewType) {
        super("command", AddToEndStrategy.class);
        this.viewType = viewType;
        this.model = model;
    }

    @Override
    public final void apply(MvpView listener) {
        // 0 calls CardsView.onModelChanged, the value that CompositeModelListener uses. 1 calls
        // ItemView.showItem, and any other value calls ItemSheetView.showItemSheet. The listener
        // must implement the chosen interface or the cast throws.
        switch (viewType) {
            case 0:
                ((CardsView) listener).onModelChanged(model);
                return;
            case 1:
                ((ItemView) listener).showItem(model);
                return;
            default:
                ((ItemSheetView) listener).showItemSheet(model);
                return;
        }
    }
}
