package colors

/** The colour helper under the name the order screen uses. */
typealias ColorHelper = compat.ColorHelper
