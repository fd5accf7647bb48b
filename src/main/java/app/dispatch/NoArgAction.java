/*
 * Records argument-free view calls for Moxy's replay, each under the tag "command" with
 * AddToEndStrategy. apply switches on kind and casts the view to the listener that kind serves. A
 * view of another type throws ClassCastException, and a kind with no case throws
 * IllegalStateException.
 */
package app.dispatch;

import app.actions.ViewListener;
import app.checkout.CheckoutListener;
import app.data.DataListener;
import app.editprofile.ProfileListener;
import app.fragment.CardsView;
import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;

/**
 * Recorded view call without arguments; kind picks the listener method it replays (CardsView, CheckoutListener, DataListener, ProfileListener, ViewListener).
 */
public final class NoArgAction extends ViewCommand {
    public final int kind;

    public NoArgAction(int kind) {
        super("command", AddToEndStrategy.class);
        this.kind = kind;
    }

    @Override
    public final void apply(MvpView listener) {
        switch (kind) {
            // Kinds 3 to 6 go to ViewListener.
            case 3:
                ((ViewListener) listener).hideProgress();
                return;
            case 4:
                ((ViewListener) listener).showProgress();
                return;
            case 5:
                ((ViewListener) listener).showEmptyState();
                return;
            case 6:
                ((ViewListener) listener).dismissDialog();
                return;
            // Kind 7 is the only DataListener call.
            case 7:
                ((DataListener) listener).refresh();
                return;
            // Kinds 8 to 13 go to CheckoutListener. That includes its own hideProgress and
            // showProgress, separate from kinds 3 and 4.
            case 8:
                ((CheckoutListener) listener).showRegionClosed();
                return;
            case 9:
                ((CheckoutListener) listener).showPrivilegeConflict();
                return;
            case 10:
                ((CheckoutListener) listener).onCartCleared();
                return;
            case 11:
                ((CheckoutListener) listener).hideProgress();
                return;
            case 12:
                ((CheckoutListener) listener).showProgress();
                return;
            case 13:
                ((CheckoutListener) listener).showGooglePayUnavailable();
                return;
            // This CardsView is the one from app.fragment, not app.dispatch.CardsView.
            case 18:
                ((CardsView) listener).onModelCleared();
                return;
            // Kinds 19 to 23 go to ProfileListener.
            case 19:
                ((ProfileListener) listener).onLoadStarted();
                return;
            case 20:
                ((ProfileListener) listener).onLoggedOut();
                return;
            case 21:
                ((ProfileListener) listener).onProfileSaved();
                return;
            case 22:
                ((ProfileListener) listener).onCompleted();
                return;
            case 23:
                ((ProfileListener) listener).onDone();
                return;
        }
        // Reached for kinds 1, 2, 14 to 17 and any other value outside the cases above.
        throw new IllegalStateException("No view call for kind " + kind);
    }
}
