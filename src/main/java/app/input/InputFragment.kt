/*
 * Base for one-field fragments: a subclass supplies the presenter and keeps its binding, untyped,
 * in viewBinding.
 */
package app.input

import androidx.fragment.app.Fragment

/** A screen part with one text field: every change of the text goes to its presenter. */
abstract class InputFragment : Fragment() {
    var viewBinding: Any? = null

    abstract fun presenter(): InputPresenter
}

interface InputPresenter {
    fun onInputChanged(text: String)
}
