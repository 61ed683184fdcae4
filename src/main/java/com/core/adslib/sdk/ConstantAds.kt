package com.core.adslib.sdk

/**
 * Process-wide ad values held only in memory.
 */
object ConstantAds {

    /**
     * Set by the splash on each start.
     */
    var interstitialCount: Int = 0
}
