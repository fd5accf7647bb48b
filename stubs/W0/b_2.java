// Stand-in for Moxy's MvpDelegate under the R8 name the app's base activity uses: hands on to the real
// moxy.MvpDelegate (b = onCreate, a = onAttach, d = onDetach, c = onDestroyView, a_3 = the delegate's tag).
package W0;

import android.os.Bundle;
import moxy.MvpDelegate;

public class b_2 extends MvpDelegate<Object> {
    public final String a_3;

    public b_2(Object delegated) {
        super(delegated);
        a_3 = delegated.getClass().getSimpleName() + "$MvpDelegate@" + Integer.toHexString(System.identityHashCode(this));
    }

    public void b(Bundle savedInstanceState) { onCreate(savedInstanceState); }

    public void a() { onAttach(); }

    public void d() { onDetach(); }

    public void c() { onDestroyView(); }
}
