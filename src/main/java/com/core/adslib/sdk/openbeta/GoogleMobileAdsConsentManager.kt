package com.core.adslib.sdk.openbeta

import android.app.Activity
import android.content.Context
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

/**
 * Wraps the User Messaging Platform: asks for the consent information and shows the consent form
 * when one is required.
 */
class GoogleMobileAdsConsentManager private constructor(context: Context) {

    /**
     * Built from the application context in getInstance, since the single instance outlives any
     * activity.
     */
    private val consentInformation: ConsentInformation =
        UserMessagingPlatform.getConsentInformation(context)

    /**
     * False until a consent information update has completed.
     */
    fun canRequestAds(): Boolean {
        return consentInformation.canRequestAds()
    }

    /**
     * The listener gets null once consent gathering is complete, or the error that stopped it.
     * The hashed id marks a test device for the consent debug settings.
     */
    fun requestConsent(
        activity: Activity,
        testDeviceHashedId: String,
        onConsentGatheringComplete: (FormError?) -> Unit
    ) {
        // The debug settings take effect only on a device whose hashed id matches.
        val debugSettings = ConsentDebugSettings.Builder(activity)
            .addTestDeviceHashedId(testDeviceHashedId)
            .build()
        val params = ConsentRequestParameters.Builder()
            .setConsentDebugSettings(debugSettings)
            .build()

        consentInformation.requestConsentInfoUpdate(
            activity,
            params,
            {
                // Runs only after the info update succeeded. The form appears only when consent is
                // required, and the callback fires either way, with null when nothing went wrong.
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { formError ->
                    // Consent has been gathered.
                    onConsentGatheringComplete(formError)
                }
            },
            { requestConsentError ->
                onConsentGatheringComplete(requestConsentError)
            }
        )
    }

    companion object {
        @Volatile
        private var instance: GoogleMobileAdsConsentManager? = null

        @JvmStatic
        fun getInstance(context: Context): GoogleMobileAdsConsentManager =
            instance ?: synchronized(this) {
                // Checked again inside the lock so two threads can't each build an instance;
                // @Volatile makes the stored instance visible to the first check.
                instance ?: GoogleMobileAdsConsentManager(context.applicationContext).also { instance = it }
            }
    }
}
