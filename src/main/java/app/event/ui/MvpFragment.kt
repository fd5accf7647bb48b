package app.event.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import core.RootBinding

/**
 * A bottom sheet showing one layout through its binding: createBinding builds it in onCreateView; j2 runs
 * once the view exists, h2 when the sheet starts, a2 when its view goes.
 */
abstract class MvpFragment<VB : RootBinding> : BottomSheetDialogFragment() {
    lateinit var binding: VB

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        j2(view)
    }

    override fun onStart() {
        super.onStart()
        h2()
    }

    override fun onDestroyView() {
        a2()
        super.onDestroyView()
    }

    open fun j2(view: View) {}

    open fun h2() {}

    open fun a2() {}
}
