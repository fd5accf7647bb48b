package app.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * binding is non-null only between onCreateView and onDestroyView.
 */
abstract class BaseBindingFragment<T : ViewBinding> : BottomSheetDialogFragment() {
    @JvmField
    var binding: T? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                             savedInstanceState: Bundle?): View {
        val binding = createBinding(inflater, container)
        this.binding = binding
        return binding.getRoot()
    }

    override fun onDestroyView() {
        // It is cleared before super.onDestroyView() so the binding is not held past the view's teardown.
        binding = null
        super.onDestroyView()
    }

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): T
}
