package anim

/** The animation-end listener, under the name the action runnables use. */
typealias AnimationListenerAdapter = animations.AnimationListenerAdapter
