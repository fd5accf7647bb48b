package com.telvavik.deliveryguru.data.api.models

/** An order of the user, as the server returns it. */
class Order
