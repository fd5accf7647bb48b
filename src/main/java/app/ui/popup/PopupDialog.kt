package app.ui.popup

/** The dialog an AppDialogBuilder builds (material-dialogs), under the name its button clicks use. */
typealias PopupDialog = com.afollestad.materialdialogs.MaterialDialog
