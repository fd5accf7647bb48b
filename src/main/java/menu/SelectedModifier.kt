package menu

import java.io.Serializable

/** A modifier chosen on the modifiers screen: its id and quantity (the screen's result). */
class SelectedModifier(val id: Long, val quantity: Int) : Serializable
