package banners

/** A banner page of the menu's banners pager. */
typealias BannerViewHolder = app.banners.BannerViewHolder
