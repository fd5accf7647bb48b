package com.telvavik.deliveryguru.data.api.models

/** The body of POST feedback; images are the attached pictures as data URIs. */
class FeedbackRequest(val reasonId: Long, val email: String, val message: String, val images: List<String>)
