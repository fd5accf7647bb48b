package transformations

/** Glide's transformations under the names the app's image code uses: crop to fill, then round the corners (px). */
typealias CenterCropTransform = com.bumptech.glide.load.resource.bitmap.CenterCrop

typealias CornerRadiusTransform = com.bumptech.glide.load.resource.bitmap.RoundedCorners
