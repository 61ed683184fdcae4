// Stand-in for Qonversion's QPurchaseModel (the SDK can't be had here): names the Qonversion product to buy.
package com.qonversion.android.sdk.dto;

public final class QPurchaseModel {
    private final String productId;

    public QPurchaseModel(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
