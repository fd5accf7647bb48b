package cartanim

/** The cart widget's animation ends, under the name the merged runnables use. */
typealias CartViewCallback = cartwidget.CartAnimationCallback
