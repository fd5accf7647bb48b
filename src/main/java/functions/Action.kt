package functions

/** A parameterless action (a dialog button's click, the end of an animation). */
typealias Action = () -> Unit
