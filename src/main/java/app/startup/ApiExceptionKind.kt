package app.startup

import app.auth.ApiException

/** The error handler's name for an API error's kind. */
val ApiException.kind get() = type
