package imaging

/** Rounded image corners (Glide's transformation) of the given radius in px. */
typealias CornerRadiusTransform = com.bumptech.glide.load.resource.bitmap.RoundedCorners
