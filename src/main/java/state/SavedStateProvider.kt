/*
 * provideState returns the Bundle that the screen adds to its saved state.
 */
package state

import android.os.Bundle

/** A screen whose own state (flags kept across recreation) lives in a Bundle it saves with its instance state. */
interface SavedStateProvider {
    fun provideState(): Bundle
}
