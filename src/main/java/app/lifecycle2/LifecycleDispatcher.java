package app.lifecycle2;

import app.delivery.SignalEvent;
import app.dispatch.ThrowableAction;

import java.util.Set;
import moxy.viewstate.MvpViewState;

/**
 * Passes each lifecycle callback to every listener in views, with the same arguments. Before any
 * listener runs, an event object is handed to viewCommands.beforeApply.
 */
public final class LifecycleDispatcher extends MvpViewState implements LifecycleListener
{
    @Override
    public final void openStartScreen()
    {
        SignalEvent c = new SignalEvent(1);

        // viewCommands.beforeApply is called even when no listener is registered.
        viewCommands.beforeApply(c);

        Set<? extends LifecycleListener> listeners = (Set<? extends LifecycleListener>) views;

        // If views is null or empty, no listener is called and viewCommands.afterApply is skipped.
        if (listeners != null && !listeners.isEmpty())
        {
            for (LifecycleListener listener : listeners)
            {
                listener.openStartScreen();
            }

            // Reached only after every listener has returned. A listener that throws causes this
            // to be skipped.
            viewCommands.afterApply(c);
        }
    }

    @Override
    public final void openMenu()
    {
        SignalEvent c = new SignalEvent(2);

        viewCommands.beforeApply(c);

        Set<? extends LifecycleListener> listeners = (Set<? extends LifecycleListener>) views;

        if (listeners != null && !listeners.isEmpty())
        {
            for (LifecycleListener listener : listeners)
            {
                listener.openMenu();
            }

            viewCommands.afterApply(c);
        }
    }

    @Override
    public final void onError(Throwable t)
    {
        ThrowableAction c = new ThrowableAction(20, t);

        viewCommands.beforeApply(c);

        Set<? extends LifecycleListener> listeners = (Set<? extends LifecycleListener>) views;

        if (listeners != null && !listeners.isEmpty())
        {
            for (LifecycleListener listener : listeners)
            {
                listener.onError(t);
            }

            viewCommands.afterApply(c);
        }
    }
}
