/*
 * Stands in for a ViewListener and forwards each call to every attached view through Moxy's
 * MvpViewState. Each method wraps its arguments in a command and hands it to
 * viewCommands.beforeApply. It then calls the same method on every view in the views set, casting
 * each one to ViewListener, and finally calls afterApply. Each command's kind is chosen so that,
 * when the command is replayed, it calls the method it was created for.
 */
package app.actions;

import com.telvavik.deliveryguru.data.api.models.CartValidationResponse;
import com.telvavik.deliveryguru.data.api.models.Region;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommands;
import app.cart.CartRequest;
import app.dispatch.MessageAction;
import app.dispatch.NoArgAction;
import app.dispatch.ThrowableAction;

public final class ViewListenerBroadcaster extends MvpViewState implements ViewListener {
    public ViewListenerBroadcaster(){
	}

    @Override
    public void onRegionSelected(Region region) {
        // Kind 0 makes RegionEvent call ViewListener.onRegionSelected when it is replayed, which
        // matches this method.
        RegionEvent command = new RegionEvent(region, 0);
        ViewCommands commands = viewCommands;
        // The command goes to beforeApply before the view set is checked, so it is handed over even when no
        // view is registered.
        commands.beforeApply(command);
        Set views = this.views;
        // With a null or empty set both the loop and afterApply are skipped; afterApply runs only after every view
        // has been called.
        if (views != null && !views.isEmpty()) {
            Iterator iterator = views.iterator();
            while (iterator.hasNext()) {
                ((ViewListener) iterator.next()).onRegionSelected(region);
            }
            commands.afterApply(command);
        }
    }

    @Override
    public void showMessage(String message) {
        // MessageAction takes the message first and its kind second. ThrowableAction below takes
        // its kind first.
        MessageAction command = new MessageAction(message, 1);
        ViewCommands commands = viewCommands;
        commands.beforeApply(command);
        Set views = this.views;
        if (views != null && !views.isEmpty()) {
            Iterator iterator = views.iterator();
            while (iterator.hasNext()) {
                ((ViewListener) iterator.next()).showMessage(message);
            }
            commands.afterApply(command);
        }
    }

    @Override
    public void showItems(ArrayList items) {
        // ListEvent kind 0 casts its data to ArrayList and calls ViewListener.showItems, so a
        // replay gets the same list object.
        ListEvent command = new ListEvent(0, items);
        ViewCommands commands = viewCommands;
        commands.beforeApply(command);
        Set views = this.views;
        if (views != null && !views.isEmpty()) {
            Iterator iterator = views.iterator();
            while (iterator.hasNext()) {
                ((ViewListener) iterator.next()).showItems(items);
            }
            commands.afterApply(command);
        }
    }

    @Override
    public void showError(Throwable e) {
        // The kind 2 goes before the throwable, the reverse of MessageAction's order.
        ThrowableAction command = new ThrowableAction(2, e);
        ViewCommands commands = viewCommands;
        commands.beforeApply(command);
        Set views = this.views;
        if (views != null && !views.isEmpty()) {
            Iterator iterator = views.iterator();
            while (iterator.hasNext()) {
                ((ViewListener) iterator.next()).showError(e);
            }
            commands.afterApply(command);
        }
    }

    @Override
    public void showCartValidation(CartValidationResponse response) {
        // CartAction takes the response first and the kind 0 second.
        CartAction command = new CartAction(response, 0);
        ViewCommands commands = viewCommands;
        commands.beforeApply(command);
        Set views = this.views;
        if (views != null && !views.isEmpty()) {
            Iterator iterator = views.iterator();
            while (iterator.hasNext()) {
                ((ViewListener) iterator.next()).showCartValidation(response);
            }
            commands.afterApply(command);
        }
    }

    @Override
    public void showPrompt(String message, boolean status) {
        // The String constructor sets FlagEvent's kind to 0, so a replay calls showPrompt with the
        // same message and status.
        FlagEvent command = new FlagEvent(message, status);
        ViewCommands commands = viewCommands;
        commands.beforeApply(command);
        Set views = this.views;
        if (views != null && !views.isEmpty()) {
            Iterator iterator = views.iterator();
            while (iterator.hasNext()) {
                ((ViewListener) iterator.next()).showPrompt(message, status);
            }
            commands.afterApply(command);
        }
    }

    @Override
    public void onPageChanged(int page) {
        // IntEvent takes the value first, so page is stored and 0 is the kind. Kind 0 replays as
        // ViewListener.onPageChanged(page).
        IntEvent command = new IntEvent(page, 0);
        ViewCommands commands = viewCommands;
        commands.beforeApply(command);
        Set views = this.views;
        if (views != null && !views.isEmpty()) {
            Iterator iterator = views.iterator();
            while (iterator.hasNext()) {
                ((ViewListener) iterator.next()).onPageChanged(page);
            }
            commands.afterApply(command);
        }
    }

    @Override
    public void showEmptyState() {
        // NoArgAction carries only a kind, and each method here uses a different one: 3 for
        // hideProgress, 4 for showProgress, 5 for showEmptyState and 6 for dismissDialog.
        NoArgAction command = new NoArgAction(5);
        ViewCommands commands = viewCommands;
        commands.beforeApply(command);
        Set views = this.views;
        if (views != null && !views.isEmpty()) {
            Iterator iterator = views.iterator();
            while (iterator.hasNext()) {
                ((ViewListener) iterator.next()).showEmptyState();
            }
            commands.afterApply(command);
        }
    }

    @Override
    public void showOrder(CartRequest model) {
        // ModelEvent kind 0 replays as ViewListener.showOrder with the same CartRequest.
        ModelEvent command = new ModelEvent(model, 0);
        ViewCommands commands = viewCommands;
        commands.beforeApply(command);
        Set views = this.views;
        if (views != null && !views.isEmpty()) {
            Iterator iterator = views.iterator();
            while (iterator.hasNext()) {
                ((ViewListener) iterator.next()).showOrder(model);
            }
            commands.afterApply(command);
        }
    }

    /**
     * ViewListener does not declare dismissDialog, so it comes from ProgressView; the cast to
     * ViewListener still reaches it.
     */
    @Override
    public void dismissDialog() {
        NoArgAction command = new NoArgAction(6);
        ViewCommands commands = viewCommands;
        commands.beforeApply(command);
        Set views = this.views;
        if (views != null && !views.isEmpty()) {
            Iterator iterator = views.iterator();
            while (iterator.hasNext()) {
                ((ViewListener) iterator.next()).dismissDialog();
            }
            commands.afterApply(command);
        }
    }

    @Override
    public void showProgress() {
        NoArgAction command = new NoArgAction(4);
        ViewCommands commands = viewCommands;
        commands.beforeApply(command);
        Set views = this.views;
        if (views != null && !views.isEmpty()) {
            Iterator iterator = views.iterator();
            while (iterator.hasNext()) {
                ((ViewListener) iterator.next()).showProgress();
            }
            commands.afterApply(command);
        }
    }

    @Override
    public void hideProgress() {
        // Like dismissDialog, this comes from ProgressView.
        NoArgAction command = new NoArgAction(3);
        ViewCommands commands = viewCommands;
        commands.beforeApply(command);
        Set views = this.views;
        if (views != null && !views.isEmpty()) {
            Iterator iterator = views.iterator();
            while (iterator.hasNext()) {
                ((ViewListener) iterator.next()).hideProgress();
            }
            commands.afterApply(command);
        }
    }
}
