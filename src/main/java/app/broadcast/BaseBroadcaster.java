package app.broadcast;

import app.commands.ActionRecorder;

import java.util.Set;

/** View state (Y0.a) under its readable field names: recorder = a, listeners = b. */
public class BaseBroadcaster extends Y0.a {
    protected final ActionRecorder recorder = a;
    protected final Set listeners = b;
}
