/*
 * Sealed, so code that handles order failures can match every case with when; CalculatedOrder
 * carries the repriced items by id, each with its nested modifier prices.
 */
package com.telvavik.deliveryguru.ui.checkout

/** Why an order was not created. */
sealed class CreateOrderError : Exception() {
    /** The server priced the order differently: its items with their current prices and modifier prices. */
    class CalculatedOrder(val items: List<Item>) : CreateOrderError() {
        class Item(val id: Long, val price: Double, val modifiers: List<Modifier>)

        class Modifier(val id: Long, val price: Double)
    }
}
