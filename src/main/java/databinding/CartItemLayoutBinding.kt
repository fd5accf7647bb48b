package databinding

/** The order success screen's binding (kind 6 of the small layouts' binding): call button, OK button, subtitle. */
typealias CartItemLayoutBinding = app.data.binding.CartItemLayoutBinding
