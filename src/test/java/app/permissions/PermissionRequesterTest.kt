/*
 * Checks that PermissionRequester answers a location request with a single Boolean and then
 * completes. The answer is true at once when the application already holds both permissions. It is
 * false once its helper fragment receives a result in which one of the two is denied.
 */
package app.permissions

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import androidx.appcompat.app.AppCompatActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionRequesterTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * Both location permissions are requested together, and one answer covers the pair.
     */
    private val location = arrayOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)

    /** Location already granted: the request answers true at once. */
    @Test
    fun grantedAnswersTrue() {
        shadowOf(activity.application).grantPermissions(*location)
        PermissionRequester(activity).request(*location).test().assertValue(true).assertComplete()
    }

    /** The user refuses one of the two: the request answers false once the dialog's result comes back. */
    @Test
    fun refusedAnswersFalse() {
        val requester = PermissionRequester(activity)
        val answers = requester.request(*location).test()
        answers.assertNoValues()
        // The fragment's result callback is fed directly: 0 and -1 are PackageManager's granted
        // and denied codes, so coarse location is refused.
        requester.requestHelper.fragment.onRequestPermissionsResult(42, location, intArrayOf(0, -1))
        answers.assertValue(false).assertComplete()
    }
}
