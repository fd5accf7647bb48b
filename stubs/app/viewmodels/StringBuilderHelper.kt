// Stand-in for ViewModelProvider.Factory's default create(KClass, extras): hands on to create(Class, extras).
package app.viewmodels

import androidx.lifecycle.Y_2
import androidx.lifecycle.a0_2
import app.reflect.TypeRef
import app.viewmodel.ExtrasBundle

object StringBuilderHelper {
    fun create(factory: a0_2, type: TypeRef, extras: ExtrasBundle): Y_2 = factory.j(type.java, extras)
}
