package com.telvavik.deliveryguru.ui.bonuspoints

/** The bonus points presenter's view state: passes each call to every attached view. */
class BonusPointsViewState : Y0.a(), BonusPointsView {
    @Suppress("UNCHECKED_CAST")
    private fun each(call: (BonusPointsView) -> Unit) {
        (b as Set<BonusPointsView>?)?.toList()?.forEach(call)
    }

    override fun showHistoryEnd() = each { it.showHistoryEnd() }

    override fun showBalance(balance: Float) = each { it.showBalance(balance) }

    override fun showItems(items: List<BonusItem>) = each { it.showItems(items) }

    override fun showError(error: Throwable) = each { it.showError(error) }
}
