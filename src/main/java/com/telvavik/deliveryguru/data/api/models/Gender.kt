package com.telvavik.deliveryguru.data.api.models

/** The gender of a profile, as the server names it. */
enum class Gender { MALE, FEMALE }
