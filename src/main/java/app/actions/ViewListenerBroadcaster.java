package app.actions;

import com.telvavik.deliveryguru.data.api.models.CartValidationResponse;
import com.telvavik.deliveryguru.data.api.models.Region;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import A2.f_2;
import app.cart.CartRequest;
import app.dispatch.MessageAction;
import app.dispatch.NoArgAction;
import app.dispatch.ThrowableAction;
import Y0.a;

/**
 * Forwards each ViewListener call to every registered view and also builds a matching command
 * object, so the call is recorded whether or not a view is attached.
 */
public final class ViewListenerBroadcaster extends a implements ViewListener {
    public ViewListenerBroadcaster(){
	}

    @Override
    public void onRegionSelected(Region region) {
        // Kind 0 is the ViewListener branch of RegionEvent; another kind would send the recorded
        // call to a different listener type.
        RegionEvent command = new RegionEvent(region, 0);
        f_2 commands = a;
        // The command goes to j before the view set is checked, so it is handed over even when no
        // view is registered.
        commands.j(command);
        Set views = this.b;
        // With a null or empty set both the loop and q are skipped; q runs only after every view
        // has been called.
        if (views != null && !views.isEmpty()) {
            Iterator iterator = views.iterator();
            while (iterator.hasNext()) {
                ((ViewListener) iterator.next()).onRegionSelected(region);
            }
            // getClass() on q's result throws NullPointerException if q returns null.
            commands.q(command).getClass();
        }
    }

    @Override
    public void showMessage(String message) {
        MessageAction command = new MessageAction(message, 1);
        f_2 commands = a;
        commands.j(command);
        Set views = this.b;
        if (views != null && !views.isEmpty()) {
            Iterator iterator = views.iterator();
            while (iterator.hasNext()) {
                ((ViewListener) iterator.next()).showMessage(message);
            }
            commands.q(command).getClass();
        }
    }

    @Override
    public void showItems(ArrayList items) {
        // Kind 0 is the ListEvent branch that casts data back to ArrayList, which matches this
        // parameter's type.
        ListEvent command = new ListEvent(0, items);
        f_2 commands = a;
        commands.j(command);
        Set views = this.b;
        if (views != null && !views.isEmpty()) {
            Iterator iterator = views.iterator();
            while (iterator.hasNext()) {
                ((ViewListener) iterator.next()).showItems(items);
            }
            commands.q(command).getClass();
        }
    }

    @Override
    public void showError(Throwable e) {
        ThrowableAction command = new ThrowableAction(2, e);
        f_2 commands = a;
        commands.j(command);
        Set views = this.b;
        if (views != null && !views.isEmpty()) {
            Iterator iterator = views.iterator();
            while (iterator.hasNext()) {
                ((ViewListener) iterator.next()).showError(e);
            }
            commands.q(command).getClass();
        }
    }

    @Override
    public void showCartValidation(CartValidationResponse response) {
        CartAction command = new CartAction(response, 0);
        f_2 commands = a;
        commands.j(command);
        Set views = this.b;
        if (views != null && !views.isEmpty()) {
            Iterator iterator = views.iterator();
            while (iterator.hasNext()) {
                ((ViewListener) iterator.next()).showCartValidation(response);
            }
            commands.q(command).getClass();
        }
    }

    @Override
    public void showPrompt(String message, boolean status) {
        // The String constructor sets FlagEvent kind 0, which is the showPrompt branch.
        FlagEvent command = new FlagEvent(message, status);
        f_2 commands = a;
        commands.j(command);
        Set views = this.b;
        if (views != null && !views.isEmpty()) {
            Iterator iterator = views.iterator();
            while (iterator.hasNext()) {
                ((ViewListener) iterator.next()).showPrompt(message, status);
            }
            commands.q(command).getClass();
        }
    }

    @Override
    public void onPageChanged(int page) {
        // IntEvent takes the value first and the kind second; swapping them would dispatch on the
        // page number.
        IntEvent command = new IntEvent(page, 0);
        f_2 commands = a;
        commands.j(command);
        Set views = this.b;
        if (views != null && !views.isEmpty()) {
            Iterator iterator = views.iterator();
            while (iterator.hasNext()) {
                ((ViewListener) iterator.next()).onPageChanged(page);
            }
            commands.q(command).getClass();
        }
    }

    @Override
    public void showEmptyState() {
        NoArgAction command = new NoArgAction(5);
        f_2 commands = a;
        commands.j(command);
        Set views = this.b;
        if (views != null && !views.isEmpty()) {
            Iterator iterator = views.iterator();
            while (iterator.hasNext()) {
                ((ViewListener) iterator.next()).showEmptyState();
            }
            commands.q(command).getClass();
        }
    }

    @Override
    public void showOrder(CartRequest model) {
        // Kind 0 sends the recorded call to showOrder rather than CheckoutListener.
        ModelEvent command = new ModelEvent(model, 0);
        f_2 commands = a;
        commands.j(command);
        Set views = this.b;
        if (views != null && !views.isEmpty()) {
            Iterator iterator = views.iterator();
            while (iterator.hasNext()) {
                ((ViewListener) iterator.next()).showOrder(model);
            }
            commands.q(command).getClass();
        }
    }

    @Override
    public void dismissDialog() {
        NoArgAction command = new NoArgAction(6);
        f_2 commands = a;
        commands.j(command);
        Set views = this.b;
        if (views != null && !views.isEmpty()) {
            Iterator iterator = views.iterator();
            while (iterator.hasNext()) {
                ((ViewListener) iterator.next()).dismissDialog();
            }
            commands.q(command).getClass();
        }
    }

    @Override
    public void showProgress() {
        NoArgAction command = new NoArgAction(4);
        f_2 commands = a;
        commands.j(command);
        Set views = this.b;
        if (views != null && !views.isEmpty()) {
            Iterator iterator = views.iterator();
            while (iterator.hasNext()) {
                ((ViewListener) iterator.next()).showProgress();
            }
            commands.q(command).getClass();
        }
    }

    @Override
    public void hideProgress() {
        NoArgAction command = new NoArgAction(3);
        f_2 commands = a;
        commands.j(command);
        Set views = this.b;
        if (views != null && !views.isEmpty()) {
            Iterator iterator = views.iterator();
            while (iterator.hasNext()) {
                ((ViewListener) iterator.next()).hideProgress();
            }
            commands.q(command).getClass();
        }
    }
}
