/*
 * A shared LiveData holds the latest Play services check, and each observe call runs the check
 * again before adding the observer.
 */
package services

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.telvavik.deliveryguru.App

/** Tells an observer (for as long as its owner lives) whether Google Play services are there to show the map. */
object GoogleServicesAvailableChecker {
    private val available = MutableLiveData<Boolean>()

    fun observe(owner: LifecycleOwner, observer: Observer<in Boolean>) {
        // setValue must run on the main thread, and it also notifies observers that are already
        // active.
        available.value = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(App.instance) == ConnectionResult.SUCCESS
        available.observe(owner, observer)
    }
}
