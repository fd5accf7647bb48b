/*
 * Wraps a checkout repository call as a one-argument function that an Rx step can invoke with the
 * value it loaded.
 */
package app.repository

import app.di.CheckoutRepository
import com.telvavik.deliveryguru.data.api.models.Region

/** A call on the checkout repository with a loaded value; kind 5: a region loaded before an order keeps its settings. */
class RepositoryCallback(private val repository: CheckoutRepository, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        // A value that is not a Region fails this cast.
        5 -> repository.storeRegion(value as Region)
        else -> throw IllegalStateException("No repository call for kind $kind")
    }
}
