package app.events2

/** The tags screen as its presenter drives it (StateDispatcher is its view state). */
typealias TagsView = StateListener
