package app.deliveryguru.callbacks

/** Change is offered in [from] notes only below [to]: a sum of [from] notes that reaches [to] is paid with a [to] note. */
class AmountRange(@JvmField val from: Int, @JvmField val to: Int)
