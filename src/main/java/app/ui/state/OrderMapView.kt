package app.ui.state

/** An error as a screen shows it: its title and text. */
class OrderMapView(@JvmField val title: String, @JvmField val text: String)
