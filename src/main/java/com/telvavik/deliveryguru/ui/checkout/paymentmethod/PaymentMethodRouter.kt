/*
 * Answers whether Google Pay can pay on the payment method screen. It uses the client that
 * PaymentService provides for the activity and the same ready-to-pay JSON as PaymentMethodHelper.
 */
package com.telvavik.deliveryguru.ui.checkout.paymentmethod

import app.payment.PaymentService
import app.ui.base.BaseActivity
import com.google.android.gms.wallet.IsReadyToPayRequest
import io.reactivex.rxjava3.core.SingleEmitter

/** Google Pay on the payment method screen: whether Google Pay can pay there (the row is offered only then). */
class PaymentMethodRouter(
    private val activity: BaseActivity,
    private val errorsController: l6.ErrorsController,
    private val paymentService: PaymentService
) {
    /** Tells [emitter] whether Google Pay is ready (false when it can't be asked). */
    fun isReadyToPay(emitter: SingleEmitter<Boolean>) {
        val request = IsReadyToPayRequest.fromJson(PaymentMethodHelper.READY_TO_PAY_JSON)
        // The emitter only ever gets onSuccess; a failed task yields false, never an error.
        paymentService.paymentsClient(activity).isReadyToPay(request).addOnCompleteListener { task ->
            emitter.onSuccess(task.isSuccessful && task.result == true)
        }
    }
}
