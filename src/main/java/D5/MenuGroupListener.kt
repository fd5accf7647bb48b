package D5

/** The row listener (kind, owner) under the name the active-orders cards use. */
typealias MenuGroupListener = app.events.MenuGroupListener
