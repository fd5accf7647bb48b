package F5

/** A text watcher handing the text on (kind 6: to a function). */
typealias e_2 = app.checkout.FormTextWatcher
