package com.telvavik.deliveryguru.utils

/** The app's schedulers under the name the cart check uses. */
typealias SchedulerProvider = AppSchedulers
