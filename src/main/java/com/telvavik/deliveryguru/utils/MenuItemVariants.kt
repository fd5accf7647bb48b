package com.telvavik.deliveryguru.utils

import app.menu.MenuItem

/** A product chosen with options (it has modifier groups), as analytics reports it ("isVariable"). */
fun MenuItem.hasVariants(): Boolean = modifierGroups.isNotEmpty()
