package views

/** The divider row's binding under the name the restaurant card uses. */
typealias DividerBinding = dividers.DividerBinding
