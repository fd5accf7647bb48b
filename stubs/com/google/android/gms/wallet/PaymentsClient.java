// Stand-in for Google Pay's PaymentsClient (Play services billing, not available here): Google Pay is not ready
// and no payment is made. Only a test's own call (setTestAnswer) makes it ready and hands back a payment.
package com.google.android.gms.wallet;

import android.app.Activity;
import com.google.android.gms.tasks.Task;

public class PaymentsClient {
    private static boolean ready;
    private static String paymentJson;

    final Activity activity;

    PaymentsClient(Activity activity) { this.activity = activity; }

    /** For tests only: Google Pay ready or not, and the payment it hands back (null: the user cancels). */
    public static void setTestAnswer(boolean readyToPay, String paymentDataJson) {
        ready = readyToPay;
        paymentJson = paymentDataJson;
    }

    /**
     * The request is never read; the real client checks its allowed payment methods.
     */
    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) { return new Task<>(ready, null); }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        if (!ready || paymentJson == null) return new Task<>(null, new IllegalStateException("Google Pay is not available"));
        return new Task<>(new PaymentData(paymentJson), null);
    }
}
