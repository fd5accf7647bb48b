/*
 * Implements the modifiers view through Moxy's command queue. onItemClick is wrapped in an
 * ItemCommand, recorded by viewCommands, then called directly on each attached view. A view that
 * attaches later receives the same product through ItemCommand.apply.
 */
package modifiers;

import app.menu.MenuItem;

import java.util.Iterator;
import java.util.Set;
import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.ViewCommands;
import moxy.viewstate.strategy.AddToEndStrategy;

/** The modifiers screen's view state: records onItemClick and forwards it to every attached view. */
public final class MenuItemListenerState extends MvpViewState implements MenuItemListener {
    @Override
    public final void onItemClick(MenuItem item) {
        ItemCommand command = new ItemCommand(item);
        ViewCommands recorder = viewCommands;
        // beforeApply records the command before any view is checked, so even with no view
        // attached the call is kept for replay.
        recorder.beforeApply(command);
        Set views = this.views;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((MenuItemListener) it.next()).onItemClick(item);
        }
        recorder.afterApply(command);
    }

    /** The recorded onItemClick, replayed to a view that attaches later. */
    public static final class ItemCommand extends ViewCommand {
        public final MenuItem item;

        public ItemCommand(MenuItem item) {
            // AddToEndStrategy keeps every recorded call, appended in the order the calls were
            // made.
            super("command", AddToEndStrategy.class);
            this.item = item;
        }

        @Override
        public final void apply(MvpView view) {
            ((MenuItemListener) view).onItemClick(item);
        }
    }
}
