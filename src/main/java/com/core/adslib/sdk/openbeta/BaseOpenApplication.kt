/*
 * Base Application class that sets up analytics, subscriptions and ad loading for subclasses.
 * onCreate only prepares AppContext and LoggerSync, while initTracking, initQonversion and showAds
 * are open hooks that a subclass must call and may override. initQonversion configures Qonversion
 * and then starts two asynchronous requests: the entitlements result is passed to
 * EntitlementControl and the remote config is stored through SharedPreference. showAds checks
 * entitlement through AdsTestUtils and relies on appOpenManager already being assigned.
 */
package com.core.adslib.sdk.openbeta

import androidx.multidex.MultiDexApplication
import android.util.Log
import com.core.adslib.sdk.AppsFlyerTracking
import com.core.adslib.sdk.important.EntitlementControl
import com.core.adslib.sdk.important.SharedPreference
import com.core.support.baselib.LoggerSync
import com.google.firebase.FirebaseApp
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.QonversionConfig
import com.qonversion.android.sdk.dto.QEnvironment
import com.qonversion.android.sdk.dto.QLaunchMode
import com.qonversion.android.sdk.dto.QRemoteConfig
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.entitlements.QEntitlement
import com.qonversion.android.sdk.dto.entitlements.QEntitlementsCacheLifetime
import com.qonversion.android.sdk.listeners.QonversionEntitlementsCallback
import com.qonversion.android.sdk.listeners.QonversionRemoteConfigCallback

open class BaseOpenApplication : MultiDexApplication() {
    /**
     * Nothing here assigns this, so a subclass must set it before showAds runs for a non-entitled
     * user, or the lateinit access throws.
     */
    lateinit var appOpenManager: AppOpenManager

    open fun initTracking(){
        AppsFlyerTracking.initialize(this)
        FirebaseApp.initializeApp(this)
    }

    open fun initQonversion(){
        val qConfig = QonversionConfig.Builder(
            this,
            "YOUR_QONVERSION_PROJECT_KEY",
            QLaunchMode.SubscriptionManagement
        ).setEnvironment(QEnvironment.Production).setEntitlementsCacheLifetime(
                QEntitlementsCacheLifetime.TwoMonths
            ).build()

        // The calls below go through Qonversion.shared, so initialize has to run before them.
        Qonversion.initialize(
            qConfig
        )
        Qonversion.shared.syncHistoricalData()
        // The result arrives later through this callback. An error is only logged and does not
        // update EntitlementControl.
        Qonversion.shared.checkEntitlements(object : QonversionEntitlementsCallback {
            override fun onError(error: QonversionError) {
                Log.e("checkEntitlements", error.description)
            }

            override fun onSuccess(entitlements: Map<String, QEntitlement>) {
                EntitlementControl.getInstance().updateEntitlements(entitlements, true)
            }
        })
        Qonversion.shared.remoteConfig(
            "full_access_price",
            object : QonversionRemoteConfigCallback {
                override fun onError(error: QonversionError) {
                    Log.d("remoteConfig", error.additionalMessage)
                    // On failure the stored config is overwritten with null rather than left as it
                    // was.
                    SharedPreference.setQRemoteConfig(null)
                }

                override fun onSuccess(remoteConfig: QRemoteConfig) {
                    Log.d("remoteConfig", remoteConfig.toString())
                    SharedPreference.setQRemoteConfig(remoteConfig)
                }
            })
    }

    open fun showAds(withInterstitial: Boolean) {
        // Entitled users get neither the app-open ad nor the splash interstitial.
        if (AdsTestUtils.isEntitled(this)) {
            return
        }
        // The app-open manager is set up for every non-entitled call, and the interstitial loads
        // only when the flag is set.
        appOpenManager.init(this)
        if (withInterstitial) {
            InterSplashManager.getInstance().loadAd(this)
        }
    }

    override fun onCreate() {
        super.onCreate()
        // AppContext is initialised before LoggerSync, and both after super.onCreate.
        AppContext.init(applicationContext)
        //init log controller
        LoggerSync.init(this)
    }
}
