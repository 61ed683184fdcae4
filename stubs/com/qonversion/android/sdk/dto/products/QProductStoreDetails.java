// Stand-in for Qonversion's QProductStoreDetails (the SDK can't be had here): the default subscription offer of a product and whether it has a trial.
package com.qonversion.android.sdk.dto.products;

public final class QProductStoreDetails {
    private final QProductOfferDetails defaultSubscriptionOfferDetails;

    public QProductStoreDetails(QProductOfferDetails defaultSubscriptionOfferDetails) {
        this.defaultSubscriptionOfferDetails = defaultSubscriptionOfferDetails;
    }

    public QProductOfferDetails getDefaultSubscriptionOfferDetails() {
        return defaultSubscriptionOfferDetails;
    }

    /** True when the default offer has a free phase. */
    public boolean getHasTrialOffer() {
        if (defaultSubscriptionOfferDetails == null) {
            return false;
        }
        for (QProductPricingPhase phase : defaultSubscriptionOfferDetails.getPricingPhases()) {
            if (phase.getPrice().getPriceAmountMicros() == 0L) {
                return true;
            }
        }
        return false;
    }
}
