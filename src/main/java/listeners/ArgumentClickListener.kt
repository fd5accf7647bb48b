package listeners

/** The shared click listener with a receiver, a kind and an argument (the restaurant card's call button: 21). */
typealias ArgumentClickListener = app.dispatch.DispatchClickListener

/** The shared click listener with a kind and a target (the restaurant card's directions button: 16). */
typealias SimpleClickListener = app.dispatch.ClickHandler
