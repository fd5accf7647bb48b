package listeners

/** The orders list's row listener under the name the swipe-delete uses. */
typealias OrderSwipeListener = app.lazy.descriptors.DialogsListener
