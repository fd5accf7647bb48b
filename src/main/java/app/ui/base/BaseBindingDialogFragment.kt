/*
 * Base for fragments whose UI comes from a ViewBinding that subclasses build in createBinding.
 * onCreateView stores that binding and returns its root, and onDestroyView clears it before the
 * superclass teardown.
 */
package app.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import app.ui.base.ScreenBlocker

/**
 * viewBinding is non-null only between onCreateView and onDestroyView.
 */
abstract class BaseBindingDialogFragment<T : ViewBinding> : Fragment(), ScreenBlocker {

    @JvmField
    var viewBinding: T? = null

    /**
     * This is final, so createBinding is the only place where subclasses can inflate their view.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                    savedInstanceState: Bundle?): View {
        val binding = createBinding(inflater, container)
        this.viewBinding = binding
        return binding.getRoot()
    }

    override fun onDestroyView() {
        viewBinding = null
        super.onDestroyView()
    }

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): T
}
