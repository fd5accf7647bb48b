/*
 * The alias and extension properties only rename BannersController members. Reads and writes
 * through them act on the controller's own shouldShowNext, bannersView and nextImageRunnable.
 */
package app.groups

import app.banners.BannersController

/** The menu's rotating banners under the name the auto-advance tick (TaskRunner 10) uses. */
typealias MenuGroupHost = BannersController

/** Set when a tick moved the pager (≡ shouldShowNext). */
var BannersController.autoScrolled: Boolean
    get() = shouldShowNext
    set(value) { shouldShowNext = value }

val BannersController.viewPager get() = bannersView

/** The tick itself (≡ nextImageRunnable). */
val BannersController.autoScrollTask get() = nextImageRunnable
