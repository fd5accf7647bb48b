// Stand-in for Moxy's ViewCommands under its R8 name (A2.f_2): j = beforeApply, q = afterApply.
// It is the app's ActionRecorder (Moxy's real ViewCommands), under the name the generated view states call.
package A2;

import Y0.b_2;
import app.commands.ActionRecorder;

public class f_2 extends ActionRecorder {
    public void j(b_2 command) {
        beforeApply(command);
    }

    public b_2 q(b_2 command) {
        afterApply(command);
        return command;
    }
}
