package app.ui.base

/** A screen that shows the region's details (its call button: DispatchClickListener's last kind). */
typealias RegionAwareActivity = BaseControllerActivity
