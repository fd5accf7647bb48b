package com.telvavik.deliveryguru.utils

/** The refresh signal under the name a list's re-render (SwitchFunction 2) takes. */
typealias Trigger = Signal
