/*
 * Lets a subclass supply its binding through onCreateViewBinding, to which the base fragment's
 * onCreateView forwards.
 */
package ui.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import core.RootBinding

/** The binding fragment (app.menu.BaseFragment) under the name this screen gives its binding factory. */
abstract class BaseFragment<VB : RootBinding> : app.menu.BaseFragment<VB>() {
    abstract fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): VB = onCreateViewBinding(inflater, container)
}
