package app.app.ui.common

/** The saved cards list's divider (the app's list divider decoration). */
typealias DividerDecoration = decoration.ItemDecorationWrapper
