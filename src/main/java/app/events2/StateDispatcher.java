package app.events2;

import app.actions.IntEvent;
import app.actions.ListEvent;
import app.delivery.SignalEvent;
import app.menu.LongEvent;

import java.util.ArrayList;
import java.util.Set;

/**
 * Passes each state callback to every listener in b, in the set's iteration order. Before that, an
 * event object is handed to a.j.
 */
public final class StateDispatcher extends Y0.a implements StateListener
{
    @Override
    public final void onItemsAdded(ArrayList list)
    {
        // Code 10 marks added items and 11 marks removed ones. Every listener receives the same
        // list instance.
        ListEvent event = new ListEvent(10, list);

        a.j(event);

        Set<StateListener> listeners = (Set) this.b;

        // If b is null or empty, no listener runs and a.q is skipped. a.j has still been called.
        if (listeners != null && !listeners.isEmpty())
        {
            for (StateListener listener : listeners)
            {
                listener.onItemsAdded(list);
            }

            // Reached only when every listener returned normally.
            a.q(event).getClass();
        }
    }

    @Override
    public final void onRefresh()
    {
        SignalEvent event = new SignalEvent(3);

        a.j(event);

        Set<StateListener> listeners = (Set) this.b;

        if (listeners != null && !listeners.isEmpty())
        {
            for (StateListener listener : listeners)
            {
                listener.onRefresh();
            }

            a.q(event).getClass();
        }
    }

    @Override
    public final void onTimestamp(long time)
    {
        // Tag 2 here and tag 3 in onDelay. The long value is passed through unchanged.
        LongEvent event = new LongEvent(time, 2);

        a.j(event);

        Set<StateListener> listeners = (Set) this.b;

        if (listeners != null && !listeners.isEmpty())
        {
            for (StateListener listener : listeners)
            {
                listener.onTimestamp(time);
            }

            a.q(event).getClass();
        }
    }

    @Override
    public final void onItemsRemoved(ArrayList arrayList)
    {
        ListEvent event = new ListEvent(11, arrayList);
        a.j(event);

        Set<StateListener> listeners = (Set) this.b;

        if (listeners != null && !listeners.isEmpty())
        {
            for (StateListener listener : listeners)
            {
                listener.onItemsRemoved(arrayList);
            }

            a.q(event).getClass();
        }
    }

    @Override
    public final void onDelay(long delay)
    {
        LongEvent event = new LongEvent(delay, 3);

        a.j(event);

        Set<StateListener> listeners = (Set<StateListener>) this.b;

        if (listeners != null && !listeners.isEmpty())
        {
            for (StateListener listener : listeners)
            {
                listener.onDelay(delay);
            }

            a.q(event).getClass();
        }
    }

    @Override
    public final void onStatus(int id)
    {
        // The int id is wrapped with tag 2 and passed unchanged to each listener.
        IntEvent event = new IntEvent(id, 2);

        a.j(event);

        Set<StateListener> listeners = (Set) this.b;

        if (listeners != null && !listeners.isEmpty())
        {
            for (StateListener listener : listeners)
            {
                listener.onStatus(id);
            }

            a.q(event).getClass();
        }
    }
}
