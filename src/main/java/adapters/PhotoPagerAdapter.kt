package adapters

/** The photo pager's adapter under the name the restaurant card uses. */
typealias PhotoPagerAdapter = app.ui.gallery.ImagePagerAdapter
