package app.data.binding

/** The menu's region bar is the title-bar binding (kind 1): root = the region name, container = its button. */
typealias RegionLayoutBinding = TitleBarBinding
