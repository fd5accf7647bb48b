package app.checkout

/** What the checkout form holds that the order details keep: the comment to the order. */
class FormData(val comment: String)
