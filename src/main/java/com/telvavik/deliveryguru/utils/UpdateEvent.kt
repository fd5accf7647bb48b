package com.telvavik.deliveryguru.utils

/** The "something changed" signal under the name the checkout presenter uses. */
typealias UpdateEvent = Signal
