/*
 * Supported currencies, each with the symbol shown next to an amount.
 */
package com.telvavik.deliveryguru.utils

enum class Currency(val symbol: String) {
    RUB("₽"), KGS("сом"), USD("$"), EUR("€"), GBP("£"), CHF("CHF")
}
