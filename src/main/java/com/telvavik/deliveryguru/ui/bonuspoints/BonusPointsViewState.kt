package com.telvavik.deliveryguru.ui.bonuspoints

import moxy.viewstate.MvpViewState

/** The bonus points presenter's view state: passes each call to every attached view. */
class BonusPointsViewState : MvpViewState<BonusPointsView>(), BonusPointsView {
    private fun each(call: (BonusPointsView) -> Unit) {
        views.toList().forEach(call)
    }

    override fun showHistoryEnd() = each { it.showHistoryEnd() }

    override fun showBalance(balance: Float) = each { it.showBalance(balance) }

    override fun showItems(items: List<BonusItem>) = each { it.showItems(items) }

    override fun showError(error: Throwable) = each { it.showError(error) }
}
