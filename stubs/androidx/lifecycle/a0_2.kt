// androidx Lifecycle's ViewModelProvider.Factory under the R8 names app.startup.CompositeFactory implements
// (b = create(Class), j = create(Class, extras), o = create(KClass, extras)), with ViewModel as Y_2 and the
// saved-state handles holder as V_2; nothing in the app asks that factory for a view model.
package androidx.lifecycle

import app.reflect.TypeRef
import app.viewmodel.ExtrasBundle

typealias Y_2 = ViewModel

interface a0_2 {
    fun b(c1: Class<*>): Y_2

    fun j(c1: Class<*>, extras: ExtrasBundle): Y_2

    fun o(type: TypeRef, extras: ExtrasBundle): Y_2
}

/** The saved-state handles' view model of one owner. */
class V_2 : Y_2()
