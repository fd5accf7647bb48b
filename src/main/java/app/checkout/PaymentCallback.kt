package app.checkout

import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentDataRequest
import com.telvavik.deliveryguru.ui.checkout.paymentmethod.GooglePayRequest
import com.telvavik.deliveryguru.ui.checkout.paymentmethod.PaymentMethodHelper
import com.telvavik.deliveryguru.utils.AppSettings
import java.math.BigDecimal
import kotlin.jvm.internal.Lambda
import serialization.toJson

/**
 * One callback type whose fields change meaning with mode: mode 0 takes a presenter, gateway,
 * merchant id and price. (The other modes ran coroutine-select internals nothing here creates.)
 */
class PaymentCallback(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val mode: Int
) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (mode) {
            0 -> {
                // In mode 0 the argument is a login flag; when false no payment request is built
                // and the view is told Google Pay is unavailable.
                val logged = value as Boolean
                val presenter = first as CheckoutPresenter
                if (logged) {
                    val helper = presenter.paymentMethodHelper
                    val gateway = second as String
                    val gatewayMerchantId = third as String
                    val price = fourth as BigDecimal

                    // Only cryptogram-authenticated cards are allowed in the Google Pay request.
                    val allowedAuthMethods = listOf("CRYPTOGRAM_3DS")

                    val cardParameters = GooglePayRequest.CardParameters(
                        allowedAuthMethods = allowedAuthMethods
                    )
                    val tokenizationSpecificationParameters =
                        GooglePayRequest.TokenizationSpecificationParameters(
                            gateway = gateway,
                            gatewayMerchantId = gatewayMerchantId
                        )
                    val tokenizationSpecification =
                        GooglePayRequest.TokenizationSpecification(
                            "PAYMENT_GATEWAY",
                            tokenizationSpecificationParameters
                        )
                    val allowedPaymentMethods = listOf(
                        GooglePayRequest.PaymentMethod(
                            cardParameters = cardParameters,
                            tokenizationSpecification = tokenizationSpecification,
                        ))
                    fun getGooglePaymentsPaymentDataRequest(
                        price: String,
                        currencyCode: String
                    ) = GooglePayRequest(
                        allowedPaymentMethods = allowedPaymentMethods,
                        transactionInfo = GooglePayRequest.TransactionInfo(price, "FINAL", currencyCode),
                        merchantInfo = GooglePayRequest.MerchantInfo(merchantName = "alfabank")
                    )

                    val totalPrice = price.toString()
                    val currencyCode = AppSettings.instance.getCurrency().toString()

                    val paymentDataRequest = getGooglePaymentsPaymentDataRequest(totalPrice, currencyCode)
                    val jsonStr = helper.moshi.toJson(paymentDataRequest)
                    val json: String = jsonStr ?: ""
                    val req: PaymentDataRequest =
                        PaymentDataRequest.fromJson(json)
                    // 102 is the request code under which the Google Pay result comes back
                    AutoResolveHelper.resolveTask(helper.paymentsClient.loadPaymentData(req), helper.activity, PaymentMethodHelper.REQUEST_GOOGLE_PAY)
                    // Early return keeps the unavailability notice below for the not-logged-in case only.
                    return Unit
                }
                val view = presenter.view
                view.showGooglePayUnavailable()
            }
        }
        return Unit
    }
}
