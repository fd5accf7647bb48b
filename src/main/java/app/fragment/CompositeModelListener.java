package app.fragment;

import app.dispatch.NoArgAction;
import app.model.ItemModel;

import java.util.Iterator;
import java.util.Set;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommands;

/**
 * Forwards CardsView calls to every view in views. Each call is recorded with beforeApply first, and afterApply runs only
 * after all views were called.
 */
public final class CompositeModelListener
    extends MvpViewState
    implements CardsView {

    @Override
    public final void onModelChanged(ItemModel model) {
        ModelAction action = new ModelAction(model, 0);
        ViewCommands recorder = viewCommands;
        recorder.beforeApply(action);
        Set views = this.views;
        // With a null or empty set, beforeApply has run but afterApply is never reached.
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((CardsView) it.next()).onModelChanged(model);
        }
        recorder.afterApply(action);
    }

    @Override
    public final void onModelCleared() {
        NoArgAction action = new NoArgAction(18);
        ViewCommands recorder = viewCommands;
        recorder.beforeApply(action);
        Set views = this.views;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((CardsView) it.next()).onModelCleared();
        }
        recorder.afterApply(action);
    }
}
