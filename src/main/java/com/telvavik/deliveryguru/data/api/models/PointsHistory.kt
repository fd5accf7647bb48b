package com.telvavik.deliveryguru.data.api.models

import com.telvavik.deliveryguru.ui.bonuspoints.BonusItem

/** GET profile/points_history: the balance and the movements, newest first. */
class PointsHistory(val balance: Double = 0.0, val items: List<BonusItem> = emptyList())
