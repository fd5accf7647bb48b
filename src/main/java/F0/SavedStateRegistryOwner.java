/*
 * Interface joining LifecycleOwner with access to a SavedStateRegistry, so one object supplies
 * both lifecycle and saved state.
 */
package F0;

import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.SavedStateRegistry;

/**
 * A lifecycle owner that also keeps a saved-state registry.
 */
public interface SavedStateRegistryOwner extends LifecycleOwner {
   SavedStateRegistry getSavedStateRegistry();
}
