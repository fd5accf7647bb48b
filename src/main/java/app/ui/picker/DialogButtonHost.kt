package app.ui.picker

/** A bottom-sheet picker's confirm button: the picked [value] (null: none) goes to [callback] when it is clicked. */
class DialogButtonHost(@JvmField var value: Int?, @JvmField val callback: (Int?) -> Unit)
