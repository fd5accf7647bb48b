/*
 * Property delegate over SavedStateProvider. Both accessors use StateHolder.PREFIX plus the
 * property's name as the key, so a property named shown uses PREFIX + "shown".
 */
package delegates

import state.SavedStateProvider
import state.StateHolder
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A Boolean property kept in the screen's saved state under its name (false until set); [kind] 1 = a flag. */
class BooleanStateDelegate(private val kind: Int) : ReadWriteProperty<SavedStateProvider, Boolean> {
    override fun getValue(thisRef: SavedStateProvider, property: KProperty<*>): Boolean =
        thisRef.provideState().getBoolean(StateHolder.PREFIX + property.name, false)

    /**
     * Two properties of the same name on one provider share a single key.
     */
    override fun setValue(thisRef: SavedStateProvider, property: KProperty<*>, value: Boolean) =
        thisRef.provideState().putBoolean(StateHolder.PREFIX + property.name, value)
}
