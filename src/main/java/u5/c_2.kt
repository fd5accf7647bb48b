package u5

/** The code input's focus listener. */
typealias c_2 = feedback.ReasonFocusListener
