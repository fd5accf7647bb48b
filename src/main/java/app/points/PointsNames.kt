/*
 * Gives the bonus points screen's presenter and view shorter names; these are aliases, not new
 * types.
 */
package app.points

/** The bonus points screen's presenter and view under the names DispatchCallback uses. */
typealias PointsPresenter = com.telvavik.deliveryguru.ui.bonuspoints.BonusPointsPresenter

typealias PointsView = com.telvavik.deliveryguru.ui.bonuspoints.BonusPointsView
