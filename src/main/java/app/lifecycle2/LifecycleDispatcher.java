package app.lifecycle2;

import app.delivery.SignalEvent;
import app.dispatch.ThrowableAction;

import java.util.Set;

/**
 * Passes each lifecycle callback to every listener in b, with the same arguments. Before any
 * listener runs, an event object is handed to a.j.
 */
public final class LifecycleDispatcher extends Y0.a implements LifecycleListener
{
    @Override
    public final void openStartScreen()
    {
        SignalEvent c = new SignalEvent(1);

        // a.j is called even when no listener is registered.
        a.j(c);

        Set<? extends LifecycleListener> listeners = (Set<? extends LifecycleListener>) b;

        // If b is null or empty, no listener is called and a.q is skipped.
        if (listeners != null && !listeners.isEmpty())
        {
            for (LifecycleListener listener : listeners)
            {
                listener.openStartScreen();
            }

            // Reached only after every listener has returned. A listener that throws causes this
            // to be skipped.
            a.q(c).getClass();
        }
    }

    @Override
    public final void openMenu()
    {
        SignalEvent c = new SignalEvent(2);

        a.j(c);

        Set<? extends LifecycleListener> listeners = (Set<? extends LifecycleListener>) b;

        if (listeners != null && !listeners.isEmpty())
        {
            for (LifecycleListener listener : listeners)
            {
                listener.openMenu();
            }

            a.q(c).getClass();
        }
    }

    @Override
    public final void onError(Throwable t)
    {
        ThrowableAction c = new ThrowableAction(20, t);

        a.j(c);

        Set<? extends LifecycleListener> listeners = (Set<? extends LifecycleListener>) b;

        if (listeners != null && !listeners.isEmpty())
        {
            for (LifecycleListener listener : listeners)
            {
                listener.onError(t);
            }

            a.q(c).getClass();
        }
    }
}
