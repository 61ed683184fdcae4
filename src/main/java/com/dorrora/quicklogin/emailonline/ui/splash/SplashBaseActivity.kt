/*
 * Base splash screen that gathers ad consent, starts the Mobile Ads SDK at most once, and runs a
 * splash countdown whose end decides when navigateToMain is called. A subclass calls
 * initConsentAndAds: EU users see the consent form, and its callback starts the progress
 * countdown, while other users get the countdown and the SDK started at once. The countdown
 * listener fills the progress bar, asks the app-open manager for a splash interstitial from 90
 * onward, and calls proceedIfReady when the time is up. State is shared through the static
 * AppOpenManager flags and through isFinishLoadingSplash and pendingNavigation, which onResume
 * reads again so it can navigate after an ad or after the app returns from the background.
 * Subclasses override navigateToMain to pick the next screen.
 */
package com.dorrora.quicklogin.emailonline.ui.splash

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.core.adslib.sdk.AdCallback
import com.core.adslib.sdk.openbeta.AdsTestUtils
import com.core.adslib.sdk.openbeta.AppOpenManager
import com.core.adslib.sdk.openbeta.BaseOpenApplication
import com.core.adslib.sdk.openbeta.GoogleMobileAdsConsentManager
import com.core.adslib.sdk.openbeta.MySplashProgressListener
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.ump.FormError
import com.hanks.htextview.typer.TyperTextView
import com.microsoft.identity.msal.R
import com.dorrora.quicklogin.emailonline.MyApplicationMulti
import com.dorrora.quicklogin.emailonline.ui.base.BaseActivity
import java.util.concurrent.atomic.AtomicBoolean

open class SplashBaseActivity : BaseActivity() {
    /**
     * Set by ButterKnife.bind in onCreate and released in onDestroy.
     */
    private var unbinder: Unbinder? = null
    /**
     * Set when the countdown ends while AppOpenManager.isNavigationDeferred is true, and cleared
     * when the countdown itself navigates; onResume navigates on it once the last app-open load
     * succeeded.
     */
    private var pendingNavigation = false

    @BindView(com.dorrora.quicklogin.emailonline.R.id.tvAppName)
    lateinit var tvAppName: TyperTextView

    @BindView(com.dorrora.quicklogin.emailonline.R.id.tvLoadAds)
    lateinit var tvLoadAds: TextView

    @BindView(com.dorrora.quicklogin.emailonline.R.id.tvAlertShowAds)
    lateinit var tvAlertShowAds: TextView

    /**
     * Becomes true on the first proceedIfReady call and is never reset, so onResume and
     * onBackPressed can still navigate after a navigation attempt was skipped.
     */
    private var isFinishLoadingSplash = false

    /**
     * getAndSet(true) returns the old value: the first caller sees false and initializes, and
     * every later caller sees true and returns.
     */
    private val isMobileAdsInitializeCalled = AtomicBoolean(false)
    /**
     * Assigned in initConsentAndAds, before requestConsent can call back into onConsentFormResult,
     * which reads it.
     */
    lateinit var googleMobileAdsConsentManager: GoogleMobileAdsConsentManager

    @BindView(com.dorrora.quicklogin.emailonline.R.id.progressLoading)
    @JvmField
    var progressLoading: ProgressBar? = null
    /**
     * A form error is only logged; the countdown starts either way, and the SDK starts if ads may
     * be requested or the user is outside the EU.
     */
    private fun onConsentFormResult(loadAndShowError: FormError?) {
        if (loadAndShowError != null) {
            // Consent gathering failed.
            AdsTestUtils.logDebugWithTag(TAG, String.format("%s: %s", loadAndShowError.errorCode, loadAndShowError.message))
        }
        // Consent gathering complete
        setupSplashProgress(progressLoading)
        if (googleMobileAdsConsentManager.canRequestAds() || !AdsTestUtils.isUserInEuCountry(applicationContext)) {
            AdsTestUtils.logDebug("initializeMobileAdsSdk from step1")
            initializeMobileAds()
        }
        AdsTestUtils.logDebug("canRequestAds  from step1 " + googleMobileAdsConsentManager.canRequestAds())
    }

    private fun initializeMobileAds() {
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            AdsTestUtils.logDebug("isMobileAdsInitializeCalled: ")
            return
        }
        MobileAds.initialize(this) { initializationStatus: InitializationStatus ->
            configureMobileAds(initializationStatus)
        }
    }

    /**
     * Runs from the MobileAds.initialize callback and registers the listed test devices, mutes ad
     * audio, sets volume to zero, and then calls showAds(true) on the application.
     */
    private fun configureMobileAds(initializationStatus: InitializationStatus) {
        val testDeviceId = mutableListOf("58EF7E38CDD56F54909097D2572DD808", "A98487CD7D9FBB13C3F1799FB43D6988")
        val configuration = RequestConfiguration.Builder().setTestDeviceIds(testDeviceId).build()
        MobileAds.setRequestConfiguration(configuration)
        MobileAds.setAppMuted(true)
        MobileAds.setAppVolume(0.0f)
        (application as BaseOpenApplication).showAds(true)
    }

    /**
     * In the background it only sets the flag and returns, leaving navigation to onResume. With a
     * redirect launched in the foreground it navigates at once. Otherwise it navigates only while
     * no app-open ad is showing.
     */
    fun proceedIfReady() {
        isFinishLoadingSplash = true
        if (AppOpenManager.isInBackground || AppOpenManager.isRedirectLaunched) {
            if (!AppOpenManager.isInBackground) {
                navigateToMain()
            }
            return
        }
        if (!AppOpenManager.isAppOpenShowing && !AppOpenManager.isInBackground) {
            navigateToMain()
        }
    }

    /**
     * Back is consumed and never closes the splash. It only navigates once an ad is showing or
     * loading has finished, and only while the bar's max is at least 100, so after
     * onTotalProgress(50) it does nothing.
     */
    override fun onBackPressed() {
        if (AppOpenManager.isAppOpenShowing || isFinishLoadingSplash) {
            if (progressLoading != null && progressLoading!!.max >= 100) {
                proceedIfReady()
            }
        }
    }

    /**
     * The bar starts determinate with max 100 until the countdown reports its total. Entitled
     * users get the loading text from R.string.app_loading and no ad notice.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.dorrora.quicklogin.emailonline.R.layout.activity_splash)
        unbinder = ButterKnife.bind(this)
        progressLoading?.max = 100
        progressLoading?.isIndeterminate = false
        if (AdsTestUtils.isEntitled(this)) {
            tvLoadAds.text = getString(R.string.app_loading)
            tvAlertShowAds.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unbinder?.unbind()
    }

    /**
     * proceedIfReady skips navigation while this flag is true.
     */
    override fun onPause() {
        super.onPause()
        AppOpenManager.isInBackground = true
    }

    /**
     * With an app-open ad showing, it waits. When the open ad is not shown on resume, it navigates
     * if a redirect launched or loading finished. Otherwise a failed last load uses the same test,
     * and a successful one navigates only when pendingNavigation is set.
     */
    override fun onResume() {
        super.onResume()
        AdsTestUtils.logDebugWithTag(TAG, "Splash OnResume")
        AppOpenManager.isInBackground = false
        if (AppOpenManager.isAppOpenShowing) {
            AdsTestUtils.logDebug("SplashBaseActivity isIsShowingAd")
        } else if (!AdsTestUtils.isShowOpenOnResume()) {
            if (AppOpenManager.isRedirectLaunched || isFinishLoadingSplash) {
                navigateToMain()
            }
        } else {
            AdsTestUtils.logDebug("SplashBaseActivity fail this case" + AppOpenManager.isLastLoadSucceeded + " >" + AppOpenManager.isRedirectLaunched + " >" + isFinishLoadingSplash)
            if (!AppOpenManager.isLastLoadSucceeded) {
                if (AppOpenManager.isRedirectLaunched || isFinishLoadingSplash) {
                    navigateToMain()
                }
            } else if (pendingNavigation) {
                navigateToMain()
            }
        }
    }

    /**
     * The second check covers consent that can already be requested now, before the form callback
     * runs. The AtomicBoolean in initializeMobileAds stops this and onConsentFormResult from
     * starting the SDK twice.
     */
    fun initConsentAndAds() {
        MyApplicationMulti.getInstance().appOpenManager.resetState()
        googleMobileAdsConsentManager = GoogleMobileAdsConsentManager.getInstance(applicationContext)
        if (AdsTestUtils.isUserInEuCountry(applicationContext)) {
            googleMobileAdsConsentManager.requestConsent(this, getString(com.dorrora.quicklogin.emailonline.R.string.message_alert)) { formError: FormError? ->
                onConsentFormResult(
                    formError
                )
            }
        } else {
            setupSplashProgress(progressLoading)
        }
        if (googleMobileAdsConsentManager.canRequestAds() || !AdsTestUtils.isUserInEuCountry(applicationContext)) {
            AdsTestUtils.logDebug("initializeMobileAdsSdk from step2")
            AdsTestUtils.logDebugWithTag("SplashBaseActivity", "canRequestAds 5 ")
            initializeMobileAds()
        }
    }

    /**
     * Builds the listener and hands it to startSplashCountdown, so its three callbacks are driven
     * by the app-open manager.
     */
    private fun setupSplashProgress(progressBar: ProgressBar?) {
        val onProgressListener: MySplashProgressListener = object : MySplashProgressListener {
            // EU users move on only when ads may be requested and no redirect launched, so EU
            // users without consent get no navigation from here. The deferral check runs last and
            // can set pendingNavigation back to true after a branch cleared it.
            override fun onCountdownFinished() {
                AdsTestUtils.logDebugWithTag(
                    "SplashBaseActivity",
                    "isCountdownSplashFinish canRequestAds: " + GoogleMobileAdsConsentManager.getInstance(applicationContext).canRequestAds()
                )
                if (AdsTestUtils.isUserInEuCountry(applicationContext)) {
                    if (GoogleMobileAdsConsentManager.getInstance(applicationContext).canRequestAds() &&
                        GoogleMobileAdsConsentManager.getInstance(applicationContext).canRequestAds() &&
                        !AppOpenManager.isRedirectLaunched
                    ) {
                        // Consent gathering is complete, directToMainActivity
                        AdsTestUtils.logDebugWithTag("SplashBaseActivity", "directToMainActivity")
                        proceedIfReady()
                        pendingNavigation = false
                    }
                } else if (!AppOpenManager.isRedirectLaunched) {
                    // Consent gathering is complete, directToMainActivity
                    proceedIfReady()
                    pendingNavigation = false
                }
                if (AppOpenManager.isNavigationDeferred) {
                    pendingNavigation = true
                }
            }

            // A new total becomes the bar's max, and progress restarts from 0.
            override fun onTotalProgress(totalProgress: Int) {
                if (progressBar != null) {
                    progressBar.max = totalProgress
                    progressBar.progress = 0
                }
            }

            override fun onProgressUpdate(progress: Int) {
                if (progressBar != null) {
                    progressBar.progress = progress
                }
                // showSplashInterstitialIfNeeded is called on every update at or above 90, so
                // updates 90, 95 and 100 make three calls.
                if (progress >= 90) {
                    MyApplicationMulti.getInstance().appOpenManager.showSplashInterstitialIfNeeded(this@SplashBaseActivity,
                        object : AdCallback() {
                            // A loaded ad or a click both end in proceedIfReady, which waits while
                            // an ad is showing or the app is in the background.
                            override fun onAdLoadSuccess() {
                                super.onAdLoadSuccess()
                                proceedIfReady()
                            }

                            override fun onAdClicked() {
                                super.onAdClicked()
                                proceedIfReady()
                            }
                        })
                }
            }
        }
        MyApplicationMulti.getInstance().appOpenManager.startSplashCountdown(onProgressListener)
    }

    /**
     * When homeActivityClass is null, nothing is started and the splash stays open.
     */
    open fun navigateToMain() {
        val cls = MyApplicationMulti.getInstance().appOpenManager.homeActivityClass
        if (cls != null) {
            startActivity(Intent(this@SplashBaseActivity, cls))
            finish()
        }
    }

    companion object {
        private const val TAG = "SplashBaseActivity"
    }
}
