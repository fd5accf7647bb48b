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

/**
 * Sends each callback to every registered listener, and hands a matching action to the recorder
 * before delivering it.
 */
public final class OrderEventBroadcaster extends Y0.a implements OrderEventListener {
    @Override
    public final void onStarted() {
        SimpleAction action = new SimpleAction(9);
        A2.f_2 actionRecorder = a;
        // The action is recorded before the set check, so it is recorded even when no listener is
        // registered.
        actionRecorder.j(action);
        Set set = this.b;
        // A null or empty set skips both delivery and the closing q call.
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((OrderEventListener) it.next()).onStarted();
            }
            // Reached only after every listener returned normally. The getClass() call throws
            // NullPointerException if q returns null.
            actionRecorder.q(action).getClass();
        }
    }

    @Override
    public final void onStopped() {
        // onError also passes 11, but to ThrowableAction, a different action class than
        // SimpleAction.
        SimpleAction action = new SimpleAction(11);
        A2.f_2 actionRecorder = a;
        actionRecorder.j(action);
        Set set = this.b;
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((OrderEventListener) it.next()).onStopped();
            }
            actionRecorder.q(action).getClass();
        }
    }

    @Override
    public final void onError(Throwable th) {
        ThrowableAction throwableAction = new ThrowableAction(11, th);
        A2.f_2 actionRecorder = a;
        actionRecorder.j(throwableAction);
        Set set = this.b;
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((OrderEventListener) it.next()).onError(th);
            }
            actionRecorder.q(throwableAction).getClass();
        }
    }

    @Override
    public final void onFailure(Throwable th) {
        ThrowableAction throwableAction = new ThrowableAction(12, th);
        A2.f_2 actionRecorder = a;
        actionRecorder.j(throwableAction);
        Set set = this.b;
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((OrderEventListener) it.next()).onFailure(th);
            }
            actionRecorder.q(throwableAction).getClass();
        }
    }

    @Override
    public final void onRepeatChecked(boolean noneAvailable) {
        FlagAction flagAction = new FlagAction(noneAvailable, 1);
        A2.f_2 actionRecorder = a;
        actionRecorder.j(flagAction);
        Set set = this.b;
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((OrderEventListener) it.next()).onRepeatChecked(noneAvailable);
            }
            actionRecorder.q(flagAction).getClass();
        }
    }

    @Override
    public final void onResumed() {
        SimpleAction action = new SimpleAction(10);
        A2.f_2 actionRecorder = a;
        actionRecorder.j(action);
        Set set = this.b;
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((OrderEventListener) it.next()).onResumed();
            }
            actionRecorder.q(action).getClass();
        }
    }

    @Override
    public final void onOrderUpdated(Order order, Region region, Profile profile, int attempt) {
        // The attempt count here is stored unchanged in the recorded action and passed unchanged to
        // each listener.
        OrderAction orderAction = new OrderAction(order, region, profile, attempt);
        A2.f_2 actionRecorder = a;
        actionRecorder.j(orderAction);
        Set set = this.b;
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((OrderEventListener) it.next()).onOrderUpdated(order, region, profile, attempt);
            }
            actionRecorder.q(orderAction).getClass();
        }
    }

    @Override
    public final void onFinished() {
        SimpleAction action = new SimpleAction(12);
        A2.f_2 actionRecorder = a;
        actionRecorder.j(action);
        Set set = this.b;
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((OrderEventListener) it.next()).onFinished();
            }
            actionRecorder.q(action).getClass();
        }
    }
}
