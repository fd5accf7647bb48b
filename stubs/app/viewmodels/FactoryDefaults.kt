// Stand-in for ViewModelProvider.Factory's default create(KClass, extras): hands on to create(Class, extras).
package app.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelFactory
import kotlin.reflect.KClass
import androidx.lifecycle.viewmodel.CreationExtras

object FactoryDefaults {
    fun create(factory: ViewModelFactory, type: KClass<*>, extras: CreationExtras): ViewModel = factory.create(type.java, extras)
}
