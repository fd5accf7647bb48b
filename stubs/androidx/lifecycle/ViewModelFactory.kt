// androidx Lifecycle's ViewModelProvider.Factory as app.startup.CompositeFactory implements it (create by Class, by
// Class with extras, by type with extras, on the app's own extras and type classes), and the saved-state handles'
// view model; nothing in the app asks that factory for a view model.
package androidx.lifecycle

import kotlin.reflect.KClass
import androidx.lifecycle.viewmodel.CreationExtras

interface ViewModelFactory {
    fun create(modelClass: Class<*>): ViewModel

    fun create(modelClass: Class<*>, extras: CreationExtras): ViewModel

    fun create(type: KClass<*>, extras: CreationExtras): ViewModel
}

/** The saved-state handles' view model of one owner. */
class SavedStateHandlesViewModel : ViewModel()
