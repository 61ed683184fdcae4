// Stand-in for Qonversion's QPurchaseUpdatePolicy (the SDK can't be had here): the replacement policy the app asks for on an upgrade.
package com.qonversion.android.sdk.dto;

/**
 * Only ChargeProratedPrice exists here; the SDK offers other replacement policies too.
 */
public enum QPurchaseUpdatePolicy {
    ChargeProratedPrice
}
