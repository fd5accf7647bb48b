/*
 * Keeps a fragment's view binding only from onCreateView to onDestroyView. A subclass builds the
 * binding in the two-argument onCreateView, whose root becomes the fragment's view, and does its
 * setup in the one-argument onViewCreated. Reading binding outside that span throws
 * IllegalStateException.
 */
package app.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import core.RootBinding

/** A fragment built on a view binding: [onCreateView] makes the binding, [onViewCreated] sets it up. */
abstract class BaseFragment<VB : RootBinding> : Fragment() {
    private var viewBinding: VB? = null

    val binding: VB get() = viewBinding ?: throw IllegalStateException("The view of $this is not created")

    abstract fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): VB

    open fun onViewCreated(view: View) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        onCreateView(inflater, container).also { viewBinding = it }.getRoot()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewCreated(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to let go of the old
        // view tree; reads of binding throw until the next onCreateView.
        viewBinding = null
    }
}
