package app.auth

/** The app's server API (paths relative to the base URL setting, R.string.api_base_url). */
interface ApiService
