package com.telvavik.deliveryguru.utils

typealias CheckoutSettings = AppSettings
