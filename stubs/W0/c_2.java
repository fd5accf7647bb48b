// Stand-in for Moxy's MvpFacade under the R8 name the app's base activity uses: the presenter store (a, its
// map a: tag -> presenter) and the presenters counter (c, the app's L1_2 with its maps b and c).
package W0;

import com.google.android.gms.internal.measurement.L1_2;
import java.util.HashMap;

public final class c_2 {
    private static final c_2 INSTANCE = new c_2();

    public final Store a = new Store();
    public final L1_2 c = new L1_2();

    public static c_2 a() { return INSTANCE; }

    public static final class Store {
        public final HashMap<String, Object> a = new HashMap<>();
    }
}
