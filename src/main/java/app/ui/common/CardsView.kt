package app.ui.common

/** The errors controller under the name the activity injector casts to. */
typealias CardsView = l6.ErrorsController
