/*
 * Callbacks telling the caller to show an ad or that it was declined.
 */
package com.core.adslib.sdk.important

interface AdDialogInteractionListener {

    fun onShowAd()

    fun onCancelAd()
}
