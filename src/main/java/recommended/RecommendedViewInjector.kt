package recommended

/** The view component as the recommended strip's injection sees it. */
interface RecommendedViewInjector
