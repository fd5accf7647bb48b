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
    public final void onItemsAdded(ArrayList list)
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
                listener.onItemsAdded(list);
            }

            // Reached only when every listener returned normally.
            viewCommands.afterApply(event);
        }
    }

    @Override
    public final void onRefresh()
    {
        SignalEvent event = new SignalEvent(3);

        viewCommands.beforeApply(event);

        Set<StateListener> listeners = (Set) this.views;

        if (listeners != null && !listeners.isEmpty())
        {
            for (StateListener listener : listeners)
            {
                listener.onRefresh();
            }

            viewCommands.afterApply(event);
        }
    }

    @Override
    public final void onTimestamp(long time)
    {
        // Tag 2 here and tag 3 in onDelay. The long value is passed through unchanged.
        LongEvent event = new LongEvent(time, 2);

        viewCommands.beforeApply(event);

        Set<StateListener> listeners = (Set) this.views;

        if (listeners != null && !listeners.isEmpty())
        {
            for (StateListener listener : listeners)
            {
                listener.onTimestamp(time);
            }

            viewCommands.afterApply(event);
        }
    }

    @Override
    public final void onItemsRemoved(ArrayList arrayList)
    {
        ListEvent event = new ListEvent(11, arrayList);
        viewCommands.beforeApply(event);

        Set<StateListener> listeners = (Set) this.views;

        if (listeners != null && !listeners.isEmpty())
        {
            for (StateListener listener : listeners)
            {
                listener.onItemsRemoved(arrayList);
            }

            viewCommands.afterApply(event);
        }
    }

    @Override
    public final void onDelay(long delay)
    {
        LongEvent event = new LongEvent(delay, 3);

        viewCommands.beforeApply(event);

        Set<StateListener> listeners = (Set<StateListener>) this.views;

        if (listeners != null && !listeners.isEmpty())
        {
            for (StateListener listener : listeners)
            {
                listener.onDelay(delay);
            }

            viewCommands.afterApply(event);
        }
    }

    @Override
    public final void onStatus(int id)
    {
        // The int id is wrapped with tag 2 and passed unchanged to each listener.
        IntEvent event = new IntEvent(id, 2);

        viewCommands.beforeApply(event);

        Set<StateListener> listeners = (Set) this.views;

        if (listeners != null && !listeners.isEmpty())
        {
            for (StateListener listener : listeners)
            {
                listener.onStatus(id);
            }

            viewCommands.afterApply(event);
        }
    }
}
