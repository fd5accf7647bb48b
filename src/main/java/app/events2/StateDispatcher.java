package app.events2;

import app.actions.IntEvent;
import app.actions.ListEvent;
import app.delivery.SignalEvent;
import app.menu.LongEvent;

import java.util.ArrayList;
import java.util.Set;
import moxy.viewstate.MvpViewState;

/**
 * Passes each state callback to every listener in views, in the set's iteration order. Before that, an
 * event object is handed to viewCommands.beforeApply.
 */
public final class StateDispatcher extends MvpViewState implements StateListener
{
    @Override
    public final void onTagsLoaded(ArrayList list)
    {
        // Code 10 marks added items and 11 marks removed ones. Every listener receives the same
        // list instance.
        ListEvent event = new ListEvent(10, list);

        viewCommands.beforeApply(event);

        Set<StateListener> listeners = (Set) this.views;

        // If views is null or empty, no listener runs and afterApply is skipped. beforeApply has still been called.
        if (listeners != null && !listeners.isEmpty())
        {
            for (StateListener listener : listeners)
            {
                listener.onTagsLoaded(list);
            }

            // Reached only when every listener returned normally.
            viewCommands.afterApply(event);
        }
    }

    @Override
    public final void resetTags()
    {
        SignalEvent event = new SignalEvent(3);

        viewCommands.beforeApply(event);

        Set<StateListener> listeners = (Set) this.views;

        if (listeners != null && !listeners.isEmpty())
        {
            for (StateListener listener : listeners)
            {
                listener.resetTags();
            }

            viewCommands.afterApply(event);
        }
    }

    @Override
    public final void disableTag(long id)
    {
        // Tag 2 here and tag 3 in selectTag. The long value is passed through unchanged.
        LongEvent event = new LongEvent(id, 2);

        viewCommands.beforeApply(event);

        Set<StateListener> listeners = (Set) this.views;

        if (listeners != null && !listeners.isEmpty())
        {
            for (StateListener listener : listeners)
            {
                listener.disableTag(id);
            }

            viewCommands.afterApply(event);
        }
    }

    @Override
    public final void onTagsApplied(ArrayList arrayList)
    {
        ListEvent event = new ListEvent(11, arrayList);
        viewCommands.beforeApply(event);

        Set<StateListener> listeners = (Set) this.views;

        if (listeners != null && !listeners.isEmpty())
        {
            for (StateListener listener : listeners)
            {
                listener.onTagsApplied(arrayList);
            }

            viewCommands.afterApply(event);
        }
    }

    @Override
    public final void selectTag(long id)
    {
        LongEvent event = new LongEvent(id, 3);

        viewCommands.beforeApply(event);

        Set<StateListener> listeners = (Set<StateListener>) this.views;

        if (listeners != null && !listeners.isEmpty())
        {
            for (StateListener listener : listeners)
            {
                listener.selectTag(id);
            }

            viewCommands.afterApply(event);
        }
    }

    @Override
    public final void showSelectedCount(int count)
    {
        // The int count is wrapped with tag 2 and passed unchanged to each listener.
        IntEvent event = new IntEvent(count, 2);

        viewCommands.beforeApply(event);

        Set<StateListener> listeners = (Set) this.views;

        if (listeners != null && !listeners.isEmpty())
        {
            for (StateListener listener : listeners)
            {
                listener.showSelectedCount(count);
            }

            viewCommands.afterApply(event);
        }
    }
}
