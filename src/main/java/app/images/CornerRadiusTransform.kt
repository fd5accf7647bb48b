package app.images

typealias CornerRadiusTransform = transformations.CornerRadiusTransform
