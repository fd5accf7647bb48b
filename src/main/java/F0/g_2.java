package F0;

import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.SavedStateRegistry;

/**
 * Implementers also satisfy androidx.lifecycle.z_2 and must supply w0, which returns an F0.f_2.
 */
public interface g_2 extends LifecycleOwner {
   SavedStateRegistry w0();
}
