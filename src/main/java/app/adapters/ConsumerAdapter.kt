package app.adapters

/** A Kotlin function as an Rx consumer or mapper, under the name the map screen's code uses. */
typealias ConsumerAdapter = app.delivery.LambdaAdapter
