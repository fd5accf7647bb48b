/*
 * Gives bottom-sheet fragments typed view binding plus three lifecycle hooks. The binding is
 * assigned before onCreateView returns, so every hook can use it.
 */
package app.event.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import core.RootBinding

/**
 * A bottom sheet showing one layout through its binding: createBinding builds it in onCreateView; afterViewCreated
 * runs once the view exists, afterStart when the sheet starts, beforeDestroyView when its view goes.
 */
abstract class MvpFragment<VB : RootBinding> : BottomSheetDialogFragment() {
    /**
     * Reading binding before onCreateView has run throws UninitializedPropertyAccessException.
     */
    lateinit var binding: VB

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        afterViewCreated(view)
    }

    override fun onStart() {
        super.onStart()
        afterStart()
    }

    override fun onDestroyView() {
        // The hook runs before the superclass tears the view down, so a subclass can still reach
        // its views through binding.
        beforeDestroyView()
        super.onDestroyView()
    }

    open fun afterViewCreated(view: View) {}

    open fun afterStart() {}

    open fun beforeDestroyView() {}
}
