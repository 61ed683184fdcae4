/*
 * Connects the app to AppsFlyer. initialize configures the SDK, saves deep-link and attribution
 * results into the shared user info, and starts ad-revenue and purchase logging; trackAdRevenue
 * then forwards each AdMob paid event. The deep-link and conversion callbacks both read
 * SharedPreference.getUserInfo, change fields and write the object back with setUserInfo, so
 * userVIP, organicUser and isFirstLaunch persist. trackAdRevenue logs through AppsFlyerAdRevenue,
 * which initialize sets up, so initialize is expected to run first.
 */
package com.core.adslib.sdk

import android.app.Application
import android.content.Context
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.appsflyer.adrevenue.AppsFlyerAdRevenue
import com.appsflyer.adrevenue.adnetworks.generic.MediationNetwork
import com.appsflyer.api.PurchaseClient
import com.appsflyer.api.Store
import com.appsflyer.deeplink.DeepLinkResult
import com.core.adslib.sdk.important.SharedPreference
import com.core.adslib.sdk.openbeta.AdsTestUtils
import com.core.adslib.sdk.openbeta.AppContext
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdapterResponseInfo
import java.util.Currency
import java.util.HashMap
import java.util.Locale
import java.util.Objects

object AppsFlyerTracking {
    /**
     * Runs its steps in a fixed order: debug settings, deep-link subscription, conversion
     * listener, init and start, then ad-revenue setup and purchase observation.
     */
    @JvmStatic
    fun initialize(application: Application) {
        val appsflyer = AppsFlyerLib.getInstance()

        // In test mode debug logging is on and the minimum time between sessions is 0, so every
        // launch counts as a new session.
        if (AdsTestUtils.isTestMode()) {
            appsflyer.setDebugLog(true)
            appsflyer.setMinTimeBetweenSessions(0)
        }

        // The callback only logs, except for a FOUND result whose deep link value is non-null;
        // that value decides the adr_iap_user user property and may mark the user VIP.
        appsflyer.subscribeForDeepLink{ deepLinkResult: DeepLinkResult ->
            when (deepLinkResult.status) {
                DeepLinkResult.Status.FOUND -> {
                    AdsTestUtils.logDebug("Deep link found")
                    // Retrieve deep link
                    val deepLinkObj = deepLinkResult.deepLink
                    try {
                        AdsTestUtils.logDebug("The DeepLink data is: $deepLinkObj")
                    } catch (e: Exception) {
                        AdsTestUtils.logDebug("DeepLink data came back null")
                        return@subscribeForDeepLink
                    }

                    // Check whether the deep link is deferred

                    val isDeferred = deepLinkObj.isDeferred
                    if (isDeferred) {
                        AdsTestUtils.logDebug("This is a deferred deep link")
                    } else {
                        AdsTestUtils.logDebug("This is a direct deep link")
                    }

                    try {
                        val deepLinkID = deepLinkObj.deepLinkValue

                        if (deepLinkID == null) {
                            AdsTestUtils.logDebug("Deeplink value returned null")
                        } else {

                            AdsTestUtils.logDebug("The DeepLink will route to: $deepLinkID")

                            // A deep link value containing "IAP" marks the user as coming from an IAP campaign
                            if (deepLinkID.contains("IAP")) {
                                // The match is case-sensitive and may sit anywhere in the value,
                                // e.g. "promo_IAP_1" matches but "iap" does not; userVIP is set
                                // true and saved, and nothing here sets it back to false.
                                FirebaseTracking.setUserProperty2( "adr_iap_user", "user_iap_campaign")
                                val pref = SharedPreference.getUserInfo()
                                pref.userVIP = true
                                SharedPreference.setUserInfo(pref)
                            }else{
                                // Any other non-null value, including an empty one, records
                                // user_iaa_campaign and leaves userVIP unchanged.
                                FirebaseTracking.setUserProperty2( "adr_iap_user", "user_iaa_campaign")
                            }
                        }
                    } catch (e: Exception) {
                        // Any exception thrown while reading the value or writing the property and
                        // preferences lands here and is only logged.
                        AdsTestUtils.logDebug("Custom param fruit_name was not found in DeepLink data")
                    }
                }

                DeepLinkResult.Status.NOT_FOUND -> AdsTestUtils.logDebug("Deep link not found")
                else -> {
                    // Deep link error
                    AdsTestUtils.logDebug("There was an error getting Deep Link data: " + deepLinkResult.error)
                }
            }
        }

        // Receives attribution data after init. Only onConversionDataSuccess changes state, by
        // writing organicUser and isFirstLaunch into the saved user info.
        val conversionDataListener: AppsFlyerConversionListener = object : AppsFlyerConversionListener {
            override fun onConversionDataSuccess(conversionDataMap: MutableMap<String, Any>) {

                // af_status must be present, because requireNonNull throws NullPointerException
                // for a missing key; is_first_launch below is held to the same rule.
                val status = Objects.requireNonNull(conversionDataMap["af_status"]).toString()
                // A "Non-organic" status stores organicUser = false, and any other status stores
                // true.
                if (status == "Non-organic") {
                    val pref = SharedPreference.getUserInfo()
                    pref.organicUser = false
                    // Both a Boolean true and the string "true" print as "true" and set
                    // isFirstLaunch; any other value stores false.
                    if (Objects.requireNonNull(conversionDataMap["is_first_launch"]).toString() == "true") {
                        AdsTestUtils.logDebug("Conversion: First Launch")
                        pref.isFirstLaunch = true
                    } else {
                        pref.isFirstLaunch = false
                    }
                    SharedPreference.setUserInfo(pref)
                } else {
                    val pref = SharedPreference.getUserInfo()
                    pref.organicUser = true
                    if (Objects.requireNonNull(conversionDataMap["is_first_launch"]).toString() == "true") {
                        AdsTestUtils.logDebug("Conversion: First Launch")
                        pref.isFirstLaunch = true
                    } else {
                        pref.isFirstLaunch = false
                    }
                    SharedPreference.setUserInfo(pref)
                }
            }

            // The failure callbacks are empty, so a failed conversion or attribution lookup leaves
            // the saved user info unchanged.
            override fun onConversionDataFail(errorMessage: String) {}
            override fun onAppOpenAttribution(attributionData: MutableMap<String, String>) {
                AdsTestUtils.logDebug("onAppOpenAttribution: This is fake call.")
            }

            override fun onAttributionFailure(errorMessage: String) {}
        }


        // init receives the listener and start follows it, so the deep-link subscription and the
        // conversion listener are both in place before tracking starts.
        appsflyer.init("YOUR_APPSFLYER_DEV_KEY", conversionDataListener, application)
        appsflyer.start(application)
        val newConfig = AppsFlyerAdRevenue.Builder(application).build()
        AppsFlyerAdRevenue.initialize(newConfig)
        // Subscriptions and in-app purchases on Google Play are logged automatically, and sandbox
        // mode follows test mode. Observation begins only once startObservingTransactions is
        // called.
        val purchaseConnectorInAppsFlyerLib = PurchaseClient.Builder(application, Store.GOOGLE)
            .logSubscriptions(true)
            .autoLogInApps(true)
            .setSandbox(AdsTestUtils.isTestMode())
            .build()

        purchaseConnectorInAppsFlyerLib.startObservingTransactions()
    }

    /**
     * Reads the country code of the first configured locale from the resources, e.g. "US" for
     * en_US.
     */
    fun getCountry(context: Context): String {
        val configuration = context.resources.configuration
        val locale = configuration.locale
        return locale.country
    }

    fun trackAdRevenue(adapterResponseInfo: AdapterResponseInfo?, adValue: AdValue, adNameId: String, adFormat: String) {
        // valueMicros counts millionths of a unit, e.g. 2,500,000 micros gives 2.5.
        val revenue: Double = adValue.valueMicros / 1000000.0
        val additionalParameters: MutableMap<String, String> = HashMap<String, String>()
        val context = AppContext.getInstance().getContext()
        additionalParameters["country"] = getCountry(context)
        additionalParameters["ad_unit"] = adNameId
        additionalParameters["ad_type"] = adFormat
        // placement receives the same adFormat as ad_type.
        additionalParameters["placement"] = adFormat
        additionalParameters["ecpm_payload"] = "encrypt"
        // Currency is fixed to USD here and in both logAdRevenue calls; adValue's currencyCode is
        // not read.
        additionalParameters["event_revenue_currency"] = "USD"
        additionalParameters["mediation_network"] = MediationNetwork.googleadmob.name
        // With adapter info, the ad source name labels both monetization_network and the logged
        // network. Without it, the fixed label "ADMOD" is used for both.
        if (adapterResponseInfo != null) {
            additionalParameters["monetization_network"] = adapterResponseInfo.getAdSourceName()
            AppsFlyerAdRevenue.logAdRevenue(
                adapterResponseInfo.getAdSourceName(),
                MediationNetwork.googleadmob,
                Currency.getInstance(Locale.US),
                revenue, additionalParameters
            )
        } else {
            additionalParameters["monetization_network"] = "ADMOD"
            AppsFlyerAdRevenue.logAdRevenue(
                "ADMOD",
                MediationNetwork.googleadmob,
                Currency.getInstance(Locale.US),
                revenue, additionalParameters
            )
        }
    }
}
