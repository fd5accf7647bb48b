package com.telvavik.deliveryguru.utils

/** A value-less event. */
object Signal
