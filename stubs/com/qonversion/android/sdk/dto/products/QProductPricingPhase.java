// Stand-in for Qonversion's QProductPricingPhase (the SDK can't be had here): the price of one phase and the period it is billed for.
package com.qonversion.android.sdk.dto.products;

public final class QProductPricingPhase {
    private final QProductPrice price;
    private final QSubscriptionPeriod billingPeriod;

    public QProductPricingPhase(QProductPrice price, QSubscriptionPeriod billingPeriod) {
        this.price = price;
        this.billingPeriod = billingPeriod;
    }

    public QProductPrice getPrice() {
        return price;
    }

    public QSubscriptionPeriod getBillingPeriod() {
        return billingPeriod;
    }
}
