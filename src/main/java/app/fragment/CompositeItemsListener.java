/*
 * Forwards onItemsChanged to every view in the inherited views set. The call is first recorded as
 * an OrderDelayAction through beforeApply, and afterApply finishes it once all views were called.
 */
package app.fragment;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.checkout.OrderDelayAction;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommands;

public final class CompositeItemsListener
    extends MvpViewState
    implements ItemsListener {

    @Override
    public final void onItemsChanged(long itemId, List rows) {
        // The action is built from the same itemId and rows that the views receive.
        OrderDelayAction action = new OrderDelayAction(itemId, rows);
        ViewCommands recorder = viewCommands;
        recorder.beforeApply(action);
        Set views = this.views;
        // A null or empty set returns after beforeApply and before afterApply.
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((ItemsListener) it.next()).onItemsChanged(itemId, rows);
        }
        recorder.afterApply(action);
    }
}
