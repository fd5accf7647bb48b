package dialogs

/** Button actions shared by dialogs. */
object DialogActions {
    /** Does nothing: the dialog button closes the dialog on its own. */
    @JvmField
    val dismissAction: () -> Unit = app.ui.menu.DialogButtonAction.NO_ACTION
}
