package app.commands;

import W0.d_2;
import moxy.viewstate.ViewCommands;

/**
 * The command queue of a view state: beforeApply records a call before the views get it, afterApply
 * ends it once they have; attached views are brought up to date from it. Moxy's ViewCommands.
 */
public class ActionRecorder extends ViewCommands<d_2> {
}
