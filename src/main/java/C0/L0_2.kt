package C0

import app.inject.ActivityComponent
import app.ui.menu.DialogsController
import javax.inject.Provider

/** Creates the activity component's own objects, by id (kind 9: activity scope). */
@Suppress("UNCHECKED_CAST")
class L0_2<T>(private val component: ActivityComponent, private val id: Int, val kind: Int) : Provider<T> {
    override fun get(): T = when (id) {
        0 -> B5.CartItemClickListener(component.activity)
        1 -> l6.i().apply { activity = component.activity }
        2 -> l6.d_2()
        3 -> l6.a(component.activity)
        4 -> DialogsController(component.activity)
        else -> throw AssertionError(id)
    } as T
}
