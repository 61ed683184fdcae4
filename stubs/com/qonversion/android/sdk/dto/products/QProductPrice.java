// Stand-in for Qonversion's QProductPrice (the SDK can't be had here): a price in micro-units and as displayed.
package com.qonversion.android.sdk.dto.products;

public final class QProductPrice {
    private final long priceAmountMicros;
    private final String formattedPrice;

    public QProductPrice(long priceAmountMicros, String formattedPrice) {
        this.priceAmountMicros = priceAmountMicros;
        this.formattedPrice = formattedPrice;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getFormattedPrice() {
        return formattedPrice;
    }
}
