package cartanim

/** The cart widget's animation ends, under the name ActionRunnable uses. */
typealias CartViewCallback = cartwidget.CartAnimationCallback
