package app.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import m0.y_2

import app.ui.base.g_2

/**
 * binding is non-null only between Y1 and a2.
 */
abstract class BaseBindingDialogFragment<T : O0.a> : y_2(), g_2 {

    @JvmField
    var binding: T? = null

    /**
     * This is final, so subclasses supply their layout only through createBinding.
     */
    final override fun Y1(inflater: LayoutInflater, container: ViewGroup?,
                    savedInstanceState: Bundle?): View {
        val binding = createBinding(inflater, container)
        this.binding = binding
        return binding.e()
    }

    override fun a2() {
        binding = null
        // a2 sets E_3 instead of calling super.a2().
        E_3 = true
    }

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): T
}
