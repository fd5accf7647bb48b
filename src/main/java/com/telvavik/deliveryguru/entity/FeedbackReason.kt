package com.telvavik.deliveryguru.entity

/** A reason to write to the restaurant (from the startup answer). */
typealias FeedbackReason = com.telvavik.deliveryguru.data.api.models.FeedbackReason
