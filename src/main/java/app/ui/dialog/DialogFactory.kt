/*
 * Creates a MaterialDialog for a context without showing it; callers configure it and call show.
 */
package app.ui.dialog

import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog

/** Starts the app's dialogs: a material dialog for the given context, configured by the caller before it shows. */
object DialogFactory {
    @JvmStatic
    fun createBuilder(context: Context): MaterialDialog = MaterialDialog(context)
}
