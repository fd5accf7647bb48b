package requests

/** Glide's request options, under the name the banners use. */
typealias ImageRequestOptions = com.bumptech.glide.request.RequestOptions
