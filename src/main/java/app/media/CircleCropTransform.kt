package app.media

/** The events rows' crop: fills the thumbnail (the same as transformations.CenterCropTransform). */
typealias CircleCropTransform = transformations.CenterCropTransform
