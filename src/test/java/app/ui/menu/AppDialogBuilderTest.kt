/*
 * Builds one AppDialogBuilder dialog in a Robolectric activity and checks it through its view: the
 * title text, and one button view per addButton call in the order added. Clicking a button must
 * run only that button's action and dismiss the dialog.
 */
package app.ui.menu

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.LinearLayoutCompat
import com.telvavik.deliveryguru.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppDialogBuilderTest {

    /** The app's confirm dialogs: title, message and buttons; a button closes the dialog and runs its action. */
    @Test
    fun buttonClosesDialogAndRunsAction() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val clicked = mutableListOf<String>()
        val builder = AppDialogBuilder(activity, "Delete card?", "The card is removed from your account")
        // The string resources only label the buttons; the actions record in clicked which button
        // ran.
        builder.addButton(R.string.today) { clicked += "first" }
        builder.addButton(R.string.time_now) { clicked += "second" }
        val dialog = builder.build()
        dialog.show()

        assertEquals("Delete card?", dialog.view.findViewById<TextView>(R.id.titleView).text.toString())
        val buttons = dialog.view.findViewById<LinearLayoutCompat>(R.id.buttons)
        assertEquals(2, buttons.childCount)
        (buttons.getChildAt(1) as AppCompatButton).performClick()

        // Child 1 is the second button added, so only its action may have run, and the first's
        // never did.
        assertEquals(listOf("second"), clicked)
        assertFalse(dialog.isShowing)
    }
}
