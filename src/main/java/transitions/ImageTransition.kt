package transitions

/** Glide's transition of a loaded drawable, under the name the banners use. */
typealias ImageTransition = com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
