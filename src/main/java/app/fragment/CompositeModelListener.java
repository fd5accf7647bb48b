package app.fragment;

import app.dispatch.NoArgAction;
import app.model.ItemModel;

import java.util.Iterator;
import java.util.Set;

/**
 * Forwards CardsView calls to every view in b. Each call is recorded with j first, and q runs only
 * after all views were called.
 */
public final class CompositeModelListener
    extends Y0.a
    implements CardsView {

    @Override
    public final void onModelChanged(ItemModel model) {
        ModelAction action = new ModelAction(model, 0);
        A2.f_2 recorder = a;
        recorder.j(action);
        Set views = this.b;
        // With a null or empty set, j has run but q is never reached.
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((CardsView) it.next()).onModelChanged(model);
        }
        recorder.q(action);
    }

    @Override
    public final void onModelCleared() {
        NoArgAction action = new NoArgAction(18);
        A2.f_2 recorder = a;
        recorder.j(action);
        Set views = this.b;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((CardsView) it.next()).onModelCleared();
        }
        recorder.q(action);
    }
}
