/*
 * Builds activity-scoped objects on demand: each get() switches on id and constructs a fresh
 * instance, most of them wired to the component's activity, then casts it unchecked to T.
 */
package C0

import app.inject.ActivityComponent
import app.ui.menu.DialogsController
import javax.inject.Provider

/** Creates the activity component's own objects, by id (kind 9: activity scope). */
@Suppress("UNCHECKED_CAST")
class ActivityScopeProvider<T>(private val component: ActivityComponent, private val id: Int, val kind: Int) : Provider<T> {
    /**
     * Every call makes a new object; an id outside 0 to 4 throws AssertionError carrying that id,
     * and a wrong T fails only where the erased result is used.
     */
    override fun get(): T = when (id) {
        0 -> B5.CartItemClickListener(component.activity)
        1 -> l6.PermissionRequestController().apply { activity = component.activity }
        2 -> l6.ActivityResultController()
        3 -> l6.ActivityBlockingController(component.activity)
        4 -> DialogsController(component.activity)
        else -> throw AssertionError(id)
    } as T
}
