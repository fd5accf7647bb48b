package callback

/**
 * The owner of a list's rows, by kind, for the rows' clicks to reach it.
 * 11: the recommended strip (owner = RecommendedView): a row's tap opens the product (DispatchClickListener 1).
 */
class ItemClickCallback(@JvmField val kind: Int, @JvmField val owner: Any)
