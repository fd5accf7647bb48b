package app.databinding

import android.view.View
import android.widget.EditText

/** The binding of an input fragment's layout: its root and its text field. */
class FragmentInputBinding(val root: View, val inputField: EditText)
