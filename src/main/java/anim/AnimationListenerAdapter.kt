package anim

/** The animation-end listener, under the name the merged runnables use. */
typealias AnimationListenerAdapter = animations.AnimationListenerAdapter
