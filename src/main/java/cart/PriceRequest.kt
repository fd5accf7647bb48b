package cart

/** What the price to pay is calculated with: the points the user spends. */
class PriceRequest(val usingPoints: Float = 0f)
