// Stand-in for Qonversion's QPurchaseUpdateModel (the SDK can't be had here): the product to move to, the one it replaces and the policy.
package com.qonversion.android.sdk.dto;

public final class QPurchaseUpdateModel {
    private final String productId;
    private final String oldProductId;
    private final QPurchaseUpdatePolicy updatePolicy;

    public QPurchaseUpdateModel(String productId, String oldProductId, QPurchaseUpdatePolicy updatePolicy) {
        this.productId = productId;
        this.oldProductId = oldProductId;
        this.updatePolicy = updatePolicy;
    }

    public String getProductId() {
        return productId;
    }

    public String getOldProductId() {
        return oldProductId;
    }
}
