package app.actions

/** A promo code held by the cart (the chip's tag). */
typealias PromoCodeModel = com.telvavik.deliveryguru.data.api.models.PromoCode
