package app.fragment;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.checkout.OrderDelayAction;

/**
 * Forwards onItemsChanged to every view, after recording an OrderDelayAction holding the same
 * arguments.
 */
public final class CompositeItemsListener
    extends Y0.a
    implements ItemsListener {

    @Override
    public final void onItemsChanged(long itemId, List rows) {
        OrderDelayAction action = new OrderDelayAction(itemId, rows);
        A2.f_2 recorder = a;
        recorder.j(action);
        Set views = this.b;
        // A null or empty set returns after j and before q.
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((ItemsListener) it.next()).onItemsChanged(itemId, rows);
        }
        recorder.q(action);
    }
}
