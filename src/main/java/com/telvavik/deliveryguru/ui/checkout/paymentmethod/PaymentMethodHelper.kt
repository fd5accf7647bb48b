/*
 * Wraps Google Pay for checkout around one PaymentsClient, created with the activity and the
 * wallet's test environment. The constructor registers a result listener for REQUEST_GOOGLE_PAY in
 * the controller's callback map. That listener forwards each result to whatever onPaymentResult
 * holds at that moment, so the receiver can be set or replaced after construction.
 */
package com.telvavik.deliveryguru.ui.checkout.paymentmethod

import android.app.Activity
import android.content.Intent
import app.events.MenuGroupListener
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.squareup.moshi.Moshi

/**
 * Google Pay for checkout: the payments client, whether Google Pay can pay, and the sheet's result (request 102)
 * handed to [onPaymentResult].
 */
class PaymentMethodHelper(@JvmField val activity: Activity, @JvmField val moshi: Moshi, activityResultController: l6.ActivityResultController) {

    /**
     * While this is null, results for request 102 are received and dropped.
     */
    var onPaymentResult: MenuGroupListener? = null

    @JvmField
    val activityResults = ActivityResults(activityResultController)

    val paymentsClient: PaymentsClient = Wallet.getPaymentsClient(activity,
        Wallet.WalletOptions.Builder().setEnvironment(WalletConstants.ENVIRONMENT_TEST).build())

    init {
        activityResults.callbacks[REQUEST_GOOGLE_PAY] = l6.ActivityResultListener { resultCode, data -> onPaymentResult?.onPaymentResult(resultCode, data) }
    }

    /** Asks Google Pay whether it can pay with the cards the request allows. */
    fun isReadyToPay(callback: (Boolean) -> Unit) {
        val request = IsReadyToPayRequest.fromJson(READY_TO_PAY_JSON)
        // Reports false both when the task fails and when Google Pay answers no; the callback is
        // called once, on completion.
        paymentsClient.isReadyToPay(request).addOnCompleteListener { callback(it.isSuccessful && it.result == true) }
    }

    /** The screen's result callbacks by request code. */
    class ActivityResults(private val controller: l6.ActivityResultController) {
        /**
         * A getter, so every read goes to the controller's current map.
         */
        val callbacks: MutableMap<Int, l6.ActivityResultListener> get() = controller.callbacks
    }

    companion object {
        /**
         * This is the key used in the result map; any other registration under 102 would replace
         * this listener.
         */
        const val REQUEST_GOOGLE_PAY = 102

        const val READY_TO_PAY_JSON = "{\"apiVersion\":2,\"apiVersionMinor\":0,\"allowedPaymentMethods\":[{\"type\":\"CARD\"," +
            "\"parameters\":{\"allowedAuthMethods\":[\"CRYPTOGRAM_3DS\"],\"allowedCardNetworks\":[\"MASTERCARD\",\"VISA\"]}}]}"
    }
}
