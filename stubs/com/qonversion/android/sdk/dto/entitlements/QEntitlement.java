// Stand-in for Qonversion's QEntitlement (the SDK can't be had here): an entitlement, the product that grants it and whether it is active; only a test makes one through Qonversion.grantEntitlementForTesting.
package com.qonversion.android.sdk.dto.entitlements;

public final class QEntitlement {
    private final String id;
    private final String productId;
    private final boolean isActive;

    public QEntitlement(String id, String productId, boolean isActive) {
        this.id = id;
        this.productId = productId;
        this.isActive = isActive;
    }

    public String getProductId() {
        return productId;
    }

    public boolean isActive() {
        return isActive;
    }
}
