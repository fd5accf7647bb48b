package F0;

import androidx.lifecycle.z_2;

/**
 * Implementers also satisfy androidx.lifecycle.z_2 and must supply w0, which returns an F0.f_2.
 */
public interface g_2 extends z_2 {
   f_2 w0();
}
