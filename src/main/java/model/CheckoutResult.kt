package model

/** The totals of the cart at checkout. */
class CheckoutResult
