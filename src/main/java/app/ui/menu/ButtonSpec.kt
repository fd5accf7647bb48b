package app.ui.menu

/** One button of an AppDialogBuilder dialog: its label and what a click does. */
data class ButtonSpec(val text: String, val action: () -> Unit)
