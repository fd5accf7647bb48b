// Stand-in for Moxy's ViewCommand under its R8 name (Y0.b_2): one recorded view call, replayed by a(view).
// It is a real moxy.viewstate.ViewCommand, so Moxy's ViewCommands keeps and replays it. The strategy of each
// command was lost with the generated code: every command is kept in call order (AddToEnd) and replayed so.
package Y0;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;

public abstract class b_2 extends ViewCommand<MvpView> {
    protected b_2() {
        super("command", AddToEndStrategy.class);
    }

    /** apply: replays the recorded call on the view. */
    public abstract void a(MvpView view);

    @Override
    public final void apply(MvpView view) {
        a(view);
    }
}
