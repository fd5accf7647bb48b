// Stand-in for Moxy's MvpViewState under its R8 name (Y0.a), with the fields the generated view states read:
// a = the command recorder (Moxy's viewCommands), b = the attached views (Moxy's views).
// Attaching, detaching and replaying are the real moxy.viewstate.MvpViewState's.
package Y0;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

import java.util.Set;

public class a extends MvpViewState<MvpView> {
    public final A2.f_2 a;
    public final Set b;

    public a() {
        a = new A2.f_2();
        viewCommands = a;
        b = views;
    }
}
