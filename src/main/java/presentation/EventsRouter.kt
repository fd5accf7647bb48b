package presentation

/** The events screen as the rows' click target. */
typealias EventsRouter = app.clicks.ClickListener
