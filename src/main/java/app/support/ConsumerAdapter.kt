package app.support

/** A Kotlin function as an Rx consumer or mapper, under the name the restaurants list's code uses. */
typealias ConsumerAdapter = app.delivery.LambdaAdapter
