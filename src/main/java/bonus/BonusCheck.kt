package bonus

import java.math.BigDecimal

/**
 * The points the order may use: whether points are on in the region, the largest share of the order they may pay,
 * the price after discounts, the points that may be spent on it, the user's points and whether the user spends them.
 */
data class BonusCheck(
    val enabled: Boolean,
    val maxPercentageOfOrder: Int,
    val discountedPrice: BigDecimal,
    val canBeSpent: BigDecimal,
    val clientPoints: Float,
    val usingPoints: Boolean
)
