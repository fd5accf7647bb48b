package w5

/** The code input's tap listener. */
typealias i = app.auth.form.ResendClickListener
