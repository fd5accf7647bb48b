package app.inject

import android.content.Context

/** The application context the app-wide objects are made with. */
class ApplicationContextModule(@JvmField val context: Context)
