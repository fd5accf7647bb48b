// Stand-in for Google Pay's Wallet entry point (see PaymentsClient): hands out the stand-in client.
package com.google.android.gms.wallet;

import android.app.Activity;

public final class Wallet {
    /**
     * The options are never read, so test and production environments behave alike here.
     */
    public static PaymentsClient getPaymentsClient(Activity activity, WalletOptions options) { return new PaymentsClient(activity); }

    public static final class WalletOptions {
        final int environment;

        WalletOptions(int environment) { this.environment = environment; }

        public static final class Builder {
            private int environment = WalletConstants.ENVIRONMENT_TEST;

            public Builder setEnvironment(int environment) { this.environment = environment; return this; }

            public WalletOptions build() { return new WalletOptions(environment); }
        }
    }
}
