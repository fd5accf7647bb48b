package app.data.binding

/** The menu's region bar is the title-bar binding (kind 1): root = the region name, container = its button. */
typealias RegionLayoutBinding = TitleBarBinding

val TitleBarBinding.name: android.widget.TextView get() = root

val TitleBarBinding.button: android.widget.FrameLayout get() = container
