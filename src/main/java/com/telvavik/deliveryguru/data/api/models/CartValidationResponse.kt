package com.telvavik.deliveryguru.data.api.models

/** The server's answer to a cart check. */
class CartValidationResponse
