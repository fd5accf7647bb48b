package com.telvavik.deliveryguru.ui.bonuspoints

/** One movement of the bonus points: amount (negative when spent), what it was for and when (ISO date-time). */
class BonusItem(val id: Long = 0, val amount: Double = 0.0, val title: String = "", val date: String = "")
