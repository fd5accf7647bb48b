/*
 * Captures both load flags, so invoking this repeats presenter.loadRestaurants with exactly the
 * same arguments.
 */
package app.delivery

/** Retry of the map's region and restaurants load with the same flags. */
class ReloadAction(private val presenter: RegionSelectPresenter, private val moveCamera: Boolean,
                   private val withRestaurants: Boolean) : () -> Unit {
    override fun invoke() = presenter.loadRestaurants(moveCamera, withRestaurants)
}
