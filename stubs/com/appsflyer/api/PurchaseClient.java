// Stand-in for the AppsFlyer purchase connector's PurchaseClient (the connector can't be had here): takes the
// settings and the call to observe, and does no network work (no purchase is ever reported to AppsFlyer).
package com.appsflyer.api;

import android.content.Context;
import android.util.Log;

public interface PurchaseClient {

    void startObservingTransactions();

    class Builder {
        private final Context context;
        private final Store store;
        private boolean logSubscriptions;
        private boolean autoLogInApps;
        private boolean sandbox;

        public Builder(Context context, Store store) {
            this.context = context;
            this.store = store;
        }

        public Builder logSubscriptions(boolean logSubscriptions) {
            this.logSubscriptions = logSubscriptions;
            return this;
        }

        public Builder autoLogInApps(boolean autoLogInApps) {
            this.autoLogInApps = autoLogInApps;
            return this;
        }

        public Builder setSandbox(boolean sandbox) {
            this.sandbox = sandbox;
            return this;
        }

        public PurchaseClient build() {
            String settings = "store=" + store + ", subscriptions=" + logSubscriptions
                    + ", in-apps=" + autoLogInApps + ", sandbox=" + sandbox + ", package=" + context.getPackageName();
            return () -> Log.d("AppsFlyerPurchase", "observing transactions (" + settings + "); nothing is sent");
        }
    }
}
