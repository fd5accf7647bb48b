package app.data

/** The one the recommended strip is shown for (the cart screen); set by its host. */
interface RecommendedListener
