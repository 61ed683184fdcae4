// Stand-in for Play Billing's BillingClient (the Play Store can't be reached here): connecting works, no SKU is published,
// the only owned purchases are the ones a test hands to setPurchasesForTesting, and every purchase flow ends cancelled.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    private static final int DISCONNECTED = 0;
    private static final int CONNECTING = 1;
    private static final int CONNECTED = 2;
    private static final int CLOSED = 3;

    /** Owned purchases per SKU type; only setPurchasesForTesting adds to it. */
    private static final Map<String, List<Purchase>> ownedPurchases = new HashMap<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private volatile int connectionState = DISCONNECTED;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /**
     * Test-only: the purchases of {@code skuType} that Play reports as owned from now on (null or
     * empty: none). No app code calls this.
     */
    public static void setPurchasesForTesting(String skuType, List<Purchase> purchases) {
        synchronized (ownedPurchases) {
            if (purchases == null || purchases.isEmpty()) {
                ownedPurchases.remove(skuType);
            } else {
                ownedPurchases.put(skuType, new ArrayList<>(purchases));
            }
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public boolean isReady() {
        return connectionState == CONNECTED;
    }

    public void startConnection(BillingClientStateListener listener) {
        if (connectionState == CONNECTED) {
            post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
            return;
        }
        if (connectionState == CLOSED) {
            post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.DEVELOPER_ERROR,
                    "Client was already closed and can't be reused. Please create another instance.")));
            return;
        }
        // Connecting here always succeeds once the main looper runs the posted task, with no Play
        // Store service behind it, unlike the library, which can report an unavailable service; an
        // endConnection before that task runs leaves the listener uncalled.
        connectionState = CONNECTING;
        post(() -> {
            if (connectionState != CONNECTING) {
                return;
            }
            connectionState = CONNECTED;
            listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        });
    }

    public void endConnection() {
        // Only the state flag changes here; no service is unbound, and this client can never
        // connect again.
        connectionState = CLOSED;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        if (!isReady()) {
            post(() -> listener.onSkuDetailsResponse(notConnected(), null));
            return;
        }
        if (params.getSkuType().isEmpty()) {
            post(() -> listener.onSkuDetailsResponse(
                    result(BillingResponseCode.DEVELOPER_ERROR, "SKU type can't be empty."), null));
            return;
        }
        if (params.getSkusList().isEmpty()) {
            post(() -> listener.onSkuDetailsResponse(
                    result(BillingResponseCode.DEVELOPER_ERROR, "SKU list can't be empty."), null));
            return;
        }
        // No SKU is published in a store that can't be reached: the answer holds no details.
        post(() -> listener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""),
                new ArrayList<SkuDetails>()));
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        if (!isReady()) {
            post(() -> listener.onQueryPurchasesResponse(notConnected(), new ArrayList<Purchase>()));
            return;
        }
        if (skuType == null || skuType.isEmpty()) {
            post(() -> listener.onQueryPurchasesResponse(
                    result(BillingResponseCode.DEVELOPER_ERROR, "Please provide a valid SKU type."),
                    new ArrayList<Purchase>()));
            return;
        }
        // Owned purchases come from the map that tests fill, not from the Play Store, and are
        // copied now, so later changes to the map don't alter this answer.
        List<Purchase> owned = owned(skuType);
        post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), owned));
    }

    /**
     * The flow "opens" (OK), then ends through the PurchasesUpdatedListener: already owned when a
     * test gave a purchase of that SKU, otherwise cancelled by the user. No purchase is made.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!isReady()) {
            return notConnected();
        }
        // No purchase screen is started and the activity is ignored, unlike the library; when
        // subscription update params are given, the flow always ends as USER_CANCELED.
        String sku = params.getSkuDetails().getSku();
        boolean alreadyOwned = params.getSubscriptionUpdateParams() == null && isOwned(sku);
        BillingResult end = alreadyOwned
                ? result(BillingResponseCode.ITEM_ALREADY_OWNED, "Item is already owned.")
                : result(BillingResponseCode.USER_CANCELED, "User canceled the purchase of " + sku + ".");
        post(() -> purchasesUpdatedListener.onPurchasesUpdated(end, null));
        return result(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
                                    AcknowledgePurchaseResponseListener listener) {
        if (!isReady()) {
            post(() -> listener.onAcknowledgePurchaseResponse(notConnected()));
            return;
        }
        // Every purchase with this token, in any SKU type's list, is marked acknowledged in the
        // map; the library sends the acknowledgement to Google Play.
        boolean found = false;
        synchronized (ownedPurchases) {
            for (List<Purchase> purchases : ownedPurchases.values()) {
                for (int i = 0; i < purchases.size(); i++) {
                    if (purchases.get(i).getPurchaseToken().equals(params.getPurchaseToken())) {
                        purchases.set(i, purchases.get(i).acknowledged());
                        found = true;
                    }
                }
            }
        }
        BillingResult answer = found
                ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user.");
        post(() -> listener.onAcknowledgePurchaseResponse(answer));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        String token = params.getPurchaseToken();
        if (!isReady()) {
            post(() -> listener.onConsumeResponse(notConnected(), token));
            return;
        }
        boolean found = false;
        synchronized (ownedPurchases) {
            for (List<Purchase> purchases : ownedPurchases.values()) {
                for (int i = purchases.size() - 1; i >= 0; i--) {
                    if (purchases.get(i).getPurchaseToken().equals(token)) {
                        purchases.remove(i);
                        found = true;
                    }
                }
            }
        }
        BillingResult answer = found
                ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user.");
        post(() -> listener.onConsumeResponse(answer, token));
    }

    private static List<Purchase> owned(String skuType) {
        synchronized (ownedPurchases) {
            List<Purchase> purchases = ownedPurchases.get(skuType);
            return purchases == null ? new ArrayList<>() : new ArrayList<>(purchases);
        }
    }

    private static boolean isOwned(String sku) {
        synchronized (ownedPurchases) {
            for (List<Purchase> purchases : ownedPurchases.values()) {
                for (Purchase purchase : purchases) {
                    if (purchase.getSkus().contains(sku)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static BillingResult notConnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Billing service is not connected.");
    }

    private static BillingResult result(int responseCode, String debugMessage) {
        return new BillingResult(responseCode, debugMessage);
    }

    private void post(Runnable callback) {
        mainHandler.post(callback);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchasesEnabled;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            this.pendingPurchasesEnabled = true;
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (!pendingPurchasesEnabled) {
                throw new IllegalArgumentException("Support for pending purchases must be enabled. Enable this by calling 'enablePendingPurchases()' on BillingClientBuilder.");
            }
            return new BillingClient(listener);
        }
    }

    /**
     * Only the codes this stub returns are defined here; Play Billing's annotation has more, such
     * as BILLING_UNAVAILABLE and ERROR.
     */
    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int DEVELOPER_ERROR = 5;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }
}
