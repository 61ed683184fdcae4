// Stand-in for Qonversion's QProductOfferDetails (the SDK can't be had here): the pricing phases of a subscription offer, in order.
package com.qonversion.android.sdk.dto.products;

import java.util.ArrayList;
import java.util.List;

public final class QProductOfferDetails {
    private final List<QProductPricingPhase> pricingPhases;

    public QProductOfferDetails(List<QProductPricingPhase> pricingPhases) {
        this.pricingPhases = new ArrayList<>(pricingPhases);
    }

    public List<QProductPricingPhase> getPricingPhases() {
        return pricingPhases;
    }
}
