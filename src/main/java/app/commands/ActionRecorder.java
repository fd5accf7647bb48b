package app.commands;

import moxy.MvpView;
import moxy.viewstate.ViewCommands;

/**
 * The command queue of a view state: beforeApply records a call before the views get it, afterApply
 * ends it once they have; attached views are brought up to date from it. Moxy's ViewCommands.
 */
public class ActionRecorder extends ViewCommands<MvpView> {
}
