/*
 * Card callbacks: the blocking spinner shown around the location lookup, the location permission
 * prompt and the error dialog.
 */
package restaurant

/** What the restaurant card's presenter asks of the card. */
interface RestaurantContractView {
    fun showActivityBlocking()

    fun hideActivityBlocking()

    fun requestLocationPermissions()

    fun showErrorDialog()
}

typealias RestaurantViewContract = RestaurantContractView
