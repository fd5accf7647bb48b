package com.telvavik.deliveryguru.data.api.models

/** The server's check of an old order's items against today's menu: each line and whether it can be ordered. */
class OrderRepeatResponse(val items: List<OrderRepeatLine> = emptyList())

class OrderRepeatLine(val id: Long = 0, val name: String? = null, val available: Boolean = false, val count: Int = 0)
