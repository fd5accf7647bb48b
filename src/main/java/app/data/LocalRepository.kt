package app.data

import app.auth.ApiService

/** Server data of the given kind. */
class LocalRepository(@JvmField val api: ApiService, val kind: Int)
