package com.telvavik.deliveryguru.data.api.models

/** A menu group; [subgroups] are the ids of its child groups. */
class MenuGroup(
    val id: Long = 0,
    val name: String = "",
    val imageUrl: String? = null,
    val parentId: Long? = null,
    val isTopLevelGroup: Boolean = false,
    val subgroups: List<Long> = emptyList()
)
