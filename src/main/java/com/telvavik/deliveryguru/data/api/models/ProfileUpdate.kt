package com.telvavik.deliveryguru.data.api.models

/** The body of PUT profile: birthday as YYYY-MM-DD, gender MALE or FEMALE. */
class ProfileUpdate(val name: String, val email: String?, val birthday: String?, val gender: String?)
