package com.telvavik.deliveryguru.utils

/** The screen an analytics event comes from: the same values as [ItemSource]. */
typealias AnalyticsScreen = ItemSource
