package app.analytics

/** The map presenter's analytics (its events go through CartAnalytics). */
class Analytics
