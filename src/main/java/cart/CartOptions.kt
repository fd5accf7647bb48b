package cart

/** How the cart's price is calculated: the points the user may spend, and whether affiliate items are left out. */
class CartOptions(@JvmField val points: Float = 0f, @JvmField val withoutAffiliates: Boolean = false)
