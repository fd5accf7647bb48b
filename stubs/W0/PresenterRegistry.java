// Stand-in for Moxy's MvpFacade as the app's base activity uses it: the presenter store (presenterStore, its map
// presenters: tag -> presenter) and the presenters counter (presentersCounter, the app's CompositeBinding with its
// maps b and c).
// The real moxy.PresenterStore and moxy.PresentersCounter keep those maps private; the activity reads and edits them.
package W0;

import com.google.android.gms.internal.measurement.CompositeBinding;
import java.util.HashMap;

public final class PresenterRegistry {
    private static final PresenterRegistry INSTANCE = new PresenterRegistry();

    public final PresenterStore presenterStore = new PresenterStore();
    public final CompositeBinding presentersCounter = new CompositeBinding();

    public static PresenterRegistry getInstance() { return INSTANCE; }

    public static final class PresenterStore {
        public final HashMap<String, Object> presenters = new HashMap<>();
    }
}
