package app.functions

/** The code input's change listener (kind 11). */
typealias h_2 = SwitchFunction
