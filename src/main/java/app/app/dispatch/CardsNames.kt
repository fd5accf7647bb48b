package app.app.dispatch

/** The saved cards screen's presenter and view under the names the screen imports. */
typealias CardsPresenter = app.dispatch.CardsPresenter

typealias CardsView = app.dispatch.CardsView
