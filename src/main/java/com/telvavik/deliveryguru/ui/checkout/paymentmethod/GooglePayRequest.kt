/*
 * Models the payment data request sent to Google Pay. Moshi writes each property under its own
 * name except cardParameters, and the defaults fill in API version 2.0, the CARD type and the card
 * networks.
 */
package com.telvavik.deliveryguru.ui.checkout.paymentmethod

import com.squareup.moshi.Json

/** Google Pay's payment data request (its JSON form, written with Moshi). */
class GooglePayRequest(
    val allowedPaymentMethods: List<PaymentMethod>,
    val transactionInfo: TransactionInfo,
    val merchantInfo: MerchantInfo,
    val apiVersion: Int = 2,
    val apiVersionMinor: Int = 0
) {
    class PaymentMethod(
        @Json(name = "parameters") val cardParameters: CardParameters,
        val tokenizationSpecification: TokenizationSpecification,
        val type: String = "CARD"
    )

    class CardParameters(
        val allowedAuthMethods: List<String>,
        val allowedCardNetworks: List<String> = listOf("MASTERCARD", "VISA")
    )

    class TokenizationSpecification(val type: String, val parameters: TokenizationSpecificationParameters)

    class TokenizationSpecificationParameters(val gateway: String, val gatewayMerchantId: String)

    /**
     * All three are strings, so the total is passed already formatted rather than as a number.
     */
    class TransactionInfo(val totalPrice: String, val totalPriceStatus: String, val currencyCode: String)

    class MerchantInfo(val merchantName: String)
}
