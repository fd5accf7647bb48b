/*
 * Holds the address sheet's views as the address module's AddressBottomSheetBinding, so that code
 * reaches the sheet's inputs, name, hint and progress view through this one object.
 */
package app.data.sheet

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.google.android.material.textfield.TextInputEditText
import com.telvavik.deliveryguru.ui.widget.progressBar.GradientProgressView

/** The views of the map screen's address sheet (included layout; kind 5). */
class AddressBottomSheetBinding(
    val rootView: NestedScrollView,
    val addressBottomSheet: NestedScrollView,
    val addressButton: ConstraintLayout,
    val commentView: TextInputEditText,
    val entrance: TextInputEditText,
    val entranceIntercomContainer: LinearLayout,
    val flat: TextInputEditText,
    val floor: TextInputEditText,
    val hintView: TextView,
    val intercom: TextInputEditText,
    val nameView: AppCompatTextView,
    val progressView: GradientProgressView,
    val kind: Int
) : address.AddressBottomSheetBinding {
    /**
     * Returns rootView, the first constructor argument; addressBottomSheet is passed separately
     * and is not what this returns.
     */
    override fun getRoot(): View = rootView
}
