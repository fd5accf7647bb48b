package pricing

object PriceFormatter {
    /** Appended to every formatted price (set at app start). */
    @JvmField
    var formatAddon: (String) -> String = { it }
}
