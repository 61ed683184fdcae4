// Stand-in for Play Billing's BillingFlowParams (the library is replaced here): the SKU to buy and, for a subscription change, the token of the purchase it replaces.
package com.android.billingclient.api;

public final class BillingFlowParams {
    private final SkuDetails skuDetails;
    private final SubscriptionUpdateParams subscriptionUpdateParams;

    private BillingFlowParams(SkuDetails skuDetails, SubscriptionUpdateParams subscriptionUpdateParams) {
        this.skuDetails = skuDetails;
        this.subscriptionUpdateParams = subscriptionUpdateParams;
    }

    SkuDetails getSkuDetails() {
        return skuDetails;
    }

    SubscriptionUpdateParams getSubscriptionUpdateParams() {
        return subscriptionUpdateParams;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private SkuDetails skuDetails;
        private SubscriptionUpdateParams subscriptionUpdateParams;
        private String obfuscatedAccountId;
        private String obfuscatedProfileId;

        private Builder() {
        }

        public Builder setSkuDetails(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        // Play ties the purchase to these ids; no purchase is made here, so they go no further.
        public Builder setObfuscatedAccountId(String obfuscatedAccountId) {
            this.obfuscatedAccountId = obfuscatedAccountId;
            return this;
        }

        public Builder setObfuscatedProfileId(String obfuscatedProfileId) {
            this.obfuscatedProfileId = obfuscatedProfileId;
            return this;
        }

        public Builder setSubscriptionUpdateParams(SubscriptionUpdateParams subscriptionUpdateParams) {
            this.subscriptionUpdateParams = subscriptionUpdateParams;
            return this;
        }

        public BillingFlowParams build() {
            if (skuDetails == null) {
                throw new IllegalArgumentException("SkuDetails must be provided.");
            }
            return new BillingFlowParams(skuDetails, subscriptionUpdateParams);
        }
    }

    public static final class SubscriptionUpdateParams {
        private final String oldSkuPurchaseToken;

        private SubscriptionUpdateParams(String oldSkuPurchaseToken) {
            this.oldSkuPurchaseToken = oldSkuPurchaseToken;
        }

        String getOldSkuPurchaseToken() {
            return oldSkuPurchaseToken;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private String oldSkuPurchaseToken;

            private Builder() {
            }

            public Builder setOldSkuPurchaseToken(String purchaseToken) {
                this.oldSkuPurchaseToken = purchaseToken;
                return this;
            }

            public SubscriptionUpdateParams build() {
                if (oldSkuPurchaseToken == null || oldSkuPurchaseToken.isEmpty()) {
                    throw new IllegalArgumentException("Old SKU purchase token must be provided.");
                }
                return new SubscriptionUpdateParams(oldSkuPurchaseToken);
            }
        }
    }
}
