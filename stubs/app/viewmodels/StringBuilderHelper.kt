// Stand-in for ViewModelProvider.Factory's default create(KClass, extras): hands on to create(Class, extras).
package app.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelFactory
import app.reflect.TypeRef
import app.viewmodel.ExtrasBundle

object StringBuilderHelper {
    fun create(factory: ViewModelFactory, type: TypeRef, extras: ExtrasBundle): ViewModel = factory.create(type.java, extras)
}
