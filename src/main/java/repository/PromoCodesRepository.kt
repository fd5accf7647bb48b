package repository

/** The held promo codes under the name the checkout presenter uses. */
typealias PromoCodesRepository = app.delivery.functions.PromoCodeRepository
