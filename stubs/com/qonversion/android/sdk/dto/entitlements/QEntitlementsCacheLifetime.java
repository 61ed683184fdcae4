// Stand-in for Qonversion's QEntitlementsCacheLifetime (the SDK can't be had here): the cache lifetime the app selects.
package com.qonversion.android.sdk.dto.entitlements;

/**
 * Only TwoMonths exists here; the SDK offers other cache lifetimes too.
 */
public enum QEntitlementsCacheLifetime {
    TwoMonths
}
