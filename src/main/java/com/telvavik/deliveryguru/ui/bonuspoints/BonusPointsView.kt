package com.telvavik.deliveryguru.ui.bonuspoints

import moxy.MvpView

/** The bonus points screen: the balance, pages of movements, the end of the history and a failed load. */
interface BonusPointsView : MvpView {
    fun showHistoryEnd()

    fun showBalance(balance: Float)

    fun showItems(items: List<BonusItem>)

    fun showError(error: Throwable)

    // The balance as DispatchCallback shows it (whole points)
    fun showPoints(points: Int) = showBalance(points.toFloat())
}
