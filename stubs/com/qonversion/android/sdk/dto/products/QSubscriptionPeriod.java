// Stand-in for Qonversion's QSubscriptionPeriod (the SDK can't be had here): a billing period in ISO 8601 form, e.g. "P3D".
package com.qonversion.android.sdk.dto.products;

public final class QSubscriptionPeriod {
    private final String iso;

    public QSubscriptionPeriod(String iso) {
        this.iso = iso;
    }

    public String getIso() {
        return iso;
    }
}
