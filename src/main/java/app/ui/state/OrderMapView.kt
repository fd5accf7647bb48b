package app.ui.state

/** An error as a screen shows it: its title (kind) and text (target). */
class OrderMapView(@JvmField val kind: String, @JvmField val target: String)
