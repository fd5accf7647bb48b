/*
 * Ends a drawer load on its view: the progress hides in every case before the result is shown.
 */
package app.ui.base

import com.telvavik.deliveryguru.data.api.models.Region

/** The drawer's load results: kind 2 opens the region's delivery rules, kind 3 shows the error. */
class DrawerViewModelAction(private val viewModel: DrawerViewModel, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        viewModel.view.hideProgress()
        when (kind) {
            // A region without a rules link closes the progress and shows nothing.
            2 -> (value as Region).deliveryConditionsUrl?.let { viewModel.view.showDeliveryRules(it) }
            else -> viewModel.view.showDrawerError(value as Throwable)
        }
    }
}
