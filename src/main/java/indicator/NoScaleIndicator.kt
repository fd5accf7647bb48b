package indicator

/** The page dots' style where the current dot keeps the size of the others (only its colour differs). */
class NoScaleIndicator
