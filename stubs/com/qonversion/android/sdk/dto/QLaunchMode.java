// Stand-in for Qonversion's QLaunchMode (the SDK can't be had here): the launch mode the app selects.
package com.qonversion.android.sdk.dto;

/**
 * Only SubscriptionManagement exists here; the SDK's enum also has Analytics.
 */
public enum QLaunchMode {
    SubscriptionManagement
}
