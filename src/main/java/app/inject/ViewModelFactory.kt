/*
 * Creates view models by reflection: a public constructor taking exactly one AppComponent is used
 * when the class has one, otherwise the no-argument constructor.
 */
package app.inject

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Creates the screens' view models, handing them the app component when they take it. */
class ViewModelFactory(private val appComponent: AppComponent) : ViewModelProvider.Factory {
    /**
     * When a class has neither constructor, getDeclaredConstructor throws NoSuchMethodException.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        modelClass.constructors.firstOrNull { it.parameterTypes.contentEquals(arrayOf(AppComponent::class.java)) }
            ?.newInstance(appComponent)?.let { modelClass.cast(it) }
            ?: modelClass.getDeclaredConstructor().newInstance()
}
