package com.core.adslib.sdk

/**
 * Outcome of the splash ad. Both methods do nothing here; callers override the ones they need.
 */
open class AdCallback {

    /**
     * The splash ad step is over: the ad was shown and closed, or it could not be shown.
     */
    open fun onAdLoadSuccess() {
    }

    /**
     * The user tapped the ad, which takes them out of the app.
     */
    open fun onAdClicked() {
    }
}
