/*
 * Creates a Google Pay PaymentsClient for the given activity, always set to Wallet's test
 * environment, with a new client on every call.
 */
package app.payment

import android.app.Activity
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants

/** Google Pay for the app's screens: a screen's payments client (test environment). */
class PaymentService {
    fun paymentsClient(activity: Activity): PaymentsClient = Wallet.getPaymentsClient(activity,
        Wallet.WalletOptions.Builder().setEnvironment(WalletConstants.ENVIRONMENT_TEST).build())
}
