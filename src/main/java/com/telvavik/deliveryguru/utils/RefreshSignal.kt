package com.telvavik.deliveryguru.utils

/** The refresh signal the cart posts, under the name the task runner uses. */
typealias RefreshSignal = Signal
