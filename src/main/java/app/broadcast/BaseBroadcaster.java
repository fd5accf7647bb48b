/*
 * Holds the same references as the superclass's command queue and view set at construction, so
 * changes through either name are shared.
 */
package app.broadcast;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommands;

import java.util.Set;

/** Moxy's view state with its fields under the names its users read: recorder = viewCommands, listeners = views. */
public class BaseBroadcaster extends MvpViewState {
    protected final ViewCommands recorder = viewCommands;
    protected final Set listeners = views;
}
