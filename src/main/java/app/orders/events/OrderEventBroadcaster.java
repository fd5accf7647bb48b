/*
 * Relays each OrderEventListener call to every attached view while handing a matching command to
 * the inherited viewCommands. Every method follows one order: build a command from its arguments,
 * call beforeApply, call the same method on each view in views, then call afterApply. Lifecycle
 * calls use SimpleAction with a small integer code, errors and failures use ThrowableAction
 * carrying the throwable, and the repeat check uses FlagAction carrying its flag. Because
 * beforeApply runs before the views set is checked, every command reaches viewCommands even when
 * no view is attached.
 */
package app.orders.events;

import base.LoadingView;

import checkout.FlagAction;

import commands.SimpleAction;

import app.dispatch.ThrowableAction;

import com.telvavik.deliveryguru.data.api.models.Order;
import com.telvavik.deliveryguru.data.api.models.Profile;
import com.telvavik.deliveryguru.data.api.models.Region;

import java.util.Iterator;
import java.util.Set;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommands;

public final class OrderEventBroadcaster extends MvpViewState implements OrderEventListener {
    @Override
    public final void onStarted() {
        // onStarted uses code 9, while onResumed, onStopped and onFinished use 10, 11 and 12.
        SimpleAction action = new SimpleAction(9);
        // Both beforeApply and afterApply below are called on this one ViewCommands instance.
        ViewCommands actionRecorder = viewCommands;
        actionRecorder.beforeApply(action);
        Set set = this.views;
        // A null or empty set skips both delivery and the closing afterApply call.
        if (set != null && !set.isEmpty()) {
            // Views are called in the set's iteration order; if one throws, the views after it are
            // not called.
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((OrderEventListener) it.next()).onStarted();
            }
            // Reached only after every listener returned normally.
            actionRecorder.afterApply(action);
        }
    }

    @Override
    public final void onStopped() {
        // Same steps as onStarted, with code 11.
        SimpleAction action = new SimpleAction(11);
        ViewCommands actionRecorder = viewCommands;
        actionRecorder.beforeApply(action);
        Set set = this.views;
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((OrderEventListener) it.next()).onStopped();
            }
            actionRecorder.afterApply(action);
        }
    }

    @Override
    public final void onError(Throwable th) {
        // The throwable is stored in the command and passed to each view, so both hold the same
        // instance.
        ThrowableAction throwableAction = new ThrowableAction(11, th);
        ViewCommands actionRecorder = viewCommands;
        actionRecorder.beforeApply(throwableAction);
        Set set = this.views;
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((OrderEventListener) it.next()).onError(th);
            }
            actionRecorder.afterApply(throwableAction);
        }
    }

    @Override
    public final void onFailure(Throwable th) {
        // Same steps as onError, but the ThrowableAction is built with code 12 instead of 11.
        ThrowableAction throwableAction = new ThrowableAction(12, th);
        ViewCommands actionRecorder = viewCommands;
        actionRecorder.beforeApply(throwableAction);
        Set set = this.views;
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((OrderEventListener) it.next()).onFailure(th);
            }
            actionRecorder.afterApply(throwableAction);
        }
    }

    @Override
    public final void onRepeatChecked(boolean noneAvailable) {
        // FlagAction keeps the noneAvailable value beside code 1, and each view receives the same
        // boolean.
        FlagAction flagAction = new FlagAction(noneAvailable, 1);
        ViewCommands actionRecorder = viewCommands;
        actionRecorder.beforeApply(flagAction);
        Set set = this.views;
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((OrderEventListener) it.next()).onRepeatChecked(noneAvailable);
            }
            actionRecorder.afterApply(flagAction);
        }
    }

    @Override
    public final void onResumed() {
        // Same steps as onStarted, with code 10.
        SimpleAction action = new SimpleAction(10);
        ViewCommands actionRecorder = viewCommands;
        actionRecorder.beforeApply(action);
        Set set = this.views;
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((OrderEventListener) it.next()).onResumed();
            }
            actionRecorder.afterApply(action);
        }
    }

    @Override
    public final void onOrderUpdated(Order order, Region region, Profile profile, int attempt) {
        // The attempt count here is stored unchanged in the recorded action and passed unchanged to
        // each listener.
        OrderAction orderAction = new OrderAction(order, region, profile, attempt);
        ViewCommands actionRecorder = viewCommands;
        actionRecorder.beforeApply(orderAction);
        Set set = this.views;
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((OrderEventListener) it.next()).onOrderUpdated(order, region, profile, attempt);
            }
            actionRecorder.afterApply(orderAction);
        }
    }

    @Override
    public final void onFinished() {
        // As in the other lifecycle calls, a view that throws here leaves afterApply uncalled for
        // this command.
        SimpleAction action = new SimpleAction(12);
        ViewCommands actionRecorder = viewCommands;
        actionRecorder.beforeApply(action);
        Set set = this.views;
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((OrderEventListener) it.next()).onFinished();
            }
            actionRecorder.afterApply(action);
        }
    }
}
