package com.core.adslib.sdk.openbeta

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.core.adslib.sdk.AdCallback
import com.core.adslib.sdk.AllAdsRevenueTracking
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * Runs the splash steps (countdown, the interstitial at its end) and shows an app-open ad when the
 * app comes back to the foreground. The splash reads the companion flags to decide when it may
 * leave.
 */
class AppOpenManager : Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {

    /**
     * Where the splash goes when it is done; with none the splash stays open.
     */
    var homeActivityClass: Class<out Activity>? = null

    private var appOpenAd: AppOpenAd? = null
    private var loadTime: Long = 0L
    private var isLoadingAd = false
    private var currentActivity: Activity? = null
    private var registered = false

    /**
     * Set while the splash countdown runs; no app-open ad is shown over the splash meanwhile.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Called on each splash start; the callbacks are registered only the first time, and a load
     * starts when no usable ad is held.
     */
    fun init(application: Application) {
        // Guarded so repeated splash starts don't register the callbacks twice, which would
        // deliver every event twice.
        if (!registered) {
            registered = true
            application.registerActivityLifecycleCallbacks(this)
            ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        }
        // Called on every start; loadAd returns at once while a load runs or a fresh ad is held.
        loadAd(application)
    }

    /**
     * Clears the flags the splash reads, before a new splash run starts.
     */
    fun resetState() {
        isAppOpenShowing = false
        isInBackground = false
        isLastLoadSucceeded = false
        isNavigationDeferred = false
        isRedirectLaunched = false
    }

    /**
     * Counts down the splash delay (seconds) as progress from 0 to 100, then reports the end. A new
     * call restarts the countdown.
     */
    fun startSplashCountdown(listener: MySplashProgressListener) {
        // Cancelling the old timer first keeps two countdowns from both reporting the end.
        countDownTimer?.cancel()
        val context = AppContext.getInstance().getContext()
        // The delay comes in seconds: a delay of 3 gives 3000 ms.
        val totalMillis = AdsTestUtils.getSplashDelay(context) * 1000L
        listener.onTotalProgress(MAX_PROGRESS)
        countDownTimer = object : CountDownTimer(totalMillis, TICK_MILLIS) {
            override fun onTick(millisUntilFinished: Long) {
                // Elapsed share as 0 to 100. With 3000 ms total and 1200 ms left, 1800 * 100 /
                // 3000 = 60. Multiplying before dividing keeps the Long division from truncating
                // to 0.
                listener.onProgressUpdate(((totalMillis - millisUntilFinished) * MAX_PROGRESS / totalMillis).toInt())
            }

            override fun onFinish() {
                // Cleared before the listener runs, so onStart may show app-open ads again from
                // here on.
                countDownTimer = null
                // Ticks can stop short of 100, so the full value is sent before the end is
                // reported.
                listener.onProgressUpdate(MAX_PROGRESS)
                listener.onCountdownFinished()
            }
        }.start()
    }

    /**
     * Shows the splash interstitial if one has loaded and nothing else is on screen. Navigation is
     * deferred while it shows; the callback hears when it is over, or that it was clicked. With no
     * ad nothing happens, and the countdown moves the splash on.
     */
    fun showSplashInterstitialIfNeeded(activity: Activity, callback: AdCallback) {
        // With an ad already on screen, the splash ad is not taken and stays in
        // InterSplashManager.
        if (isAppOpenShowing) return
        // takeAd clears the held ad, so this ad can't be shown a second time.
        val ad = InterSplashManager.getInstance().takeAd() ?: return
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdClicked() {
                // The click leaves the app; the splash moves on as soon as it is back in front.
                isRedirectLaunched = true
                callback.onAdClicked()
            }

            override fun onAdDismissedFullScreenContent() {
                // Both the dismiss and the failure clear the flags before the callback, so the
                // splash is free to leave when it hears of it.
                isAppOpenShowing = false
                isNavigationDeferred = false
                callback.onAdLoadSuccess()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                AdsTestUtils.logDebug("AppOpenManager splash ad failed to show: " + adError.message)
                isAppOpenShowing = false
                isNavigationDeferred = false
                callback.onAdLoadSuccess()
            }
        })
        // Set before show so that onStart and the splash already treat an ad as on screen while it
        // opens.
        isAppOpenShowing = true
        isNavigationDeferred = true
        ad.show(activity)
    }

    private fun isAdAvailable(): Boolean {
        // An ad counts as unusable once four hours have passed since it loaded, even while it is
        // still held.
        return appOpenAd != null && System.currentTimeMillis() - loadTime < AD_EXPIRY_MILLIS
    }

    private fun loadAd(context: Context) {
        // At most one load runs at a time, and a fresh ad is never replaced.
        if (isLoadingAd || isAdAvailable()) return
        isLoadingAd = true
        val adUnitId = AdsTestUtils.getAdmobAppOpenBeta(context)[0]
        AppOpenAd.load(
            context,
            adUnitId,
            AdsTestUtils.createAdRequest(context),
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(appOpenAd: AppOpenAd) {
                    isLoadingAd = false
                    // InterSplashManager writes the same flag, so it holds the outcome of
                    // whichever load ended last.
                    isLastLoadSucceeded = true
                    this@AppOpenManager.appOpenAd = appOpenAd
                    loadTime = System.currentTimeMillis()
                    // Attached at load time, so revenue is tracked from whichever show follows.
                    appOpenAd.setOnPaidEventListener { value ->
                        AllAdsRevenueTracking.trackAdRevenue(
                            appOpenAd.responseInfo?.loadedAdapterResponseInfo,
                            value,
                            "APP_OPEN",
                            adUnitId
                        )
                    }
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    isLoadingAd = false
                    isLastLoadSucceeded = false
                    AdsTestUtils.logDebug("AppOpenManager onAdFailedToLoad: " + loadAdError.message)
                }
            })
    }

    /**
     * Shows the held ad over the activity, or starts a load for the next time when there is none.
     */
    private fun showAdIfAvailable(activity: Activity) {
        if (isAppOpenShowing) return
        if (!isAdAvailable()) {
            // A stale ad is dropped and a new one requested; nothing shows on this return.
            appOpenAd = null
            loadAd(activity)
            return
        }
        val ad = appOpenAd ?: return
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                // An app-open ad can be shown once, so the next return needs a fresh load.
                appOpenAd = null
                isAppOpenShowing = false
                loadAd(activity)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                appOpenAd = null
                isAppOpenShowing = false
                loadAd(activity)
            }
        })
        // Set before show so a second foreground event can't start another show meanwhile.
        isAppOpenShowing = true
        ad.show(activity)
    }

    /**
     * The app came back to the foreground. The remote type and the user's ad rules decide whether
     * an ad shows on resume; entitled users never get one, and none shows during the splash.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // Process onStart means the app came to the foreground. The ad goes over the last started
        // activity; with none, nothing shows.
        val activity = currentActivity ?: return
        // A running timer means the splash countdown is on screen.
        if (countDownTimer != null) return
        if (AdsTestUtils.isEntitled(activity)) return
        if (AdsTestUtils.isShowOpenOnResume() && AdsTestUtils.getCheckAppopenResume(activity) > 0) {
            showAdIfAvailable(activity)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        // An activity covered by the ad is not the one to show the next ad over.
        if (!isAppOpenShowing) {
            currentActivity = activity
        }
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Only the held activity is cleared, so destroying another one keeps it, and no destroyed
        // activity is held.
        if (currentActivity === activity) {
            currentActivity = null
        }
    }

    companion object {
        /**
         * Progress runs on a 0 to 100 scale with a tick every 100 ms.
         */
        private const val MAX_PROGRESS = 100
        private const val TICK_MILLIS = 100L

        /**
         * Google drops an app-open ad four hours after it loaded.
         */
        private const val AD_EXPIRY_MILLIS = 4 * 60 * 60 * 1000L

        /**
         * True while an app-open or splash ad is on screen.
         */
        var isAppOpenShowing = false

        /**
         * Kept by the splash: true between its onPause and onResume.
         */
        var isInBackground = false

        /**
         * Whether the last app-open or splash ad load filled.
         */
        var isLastLoadSucceeded = false

        /**
         * True while the splash ad shows, so the splash leaves only once it is closed.
         */
        var isNavigationDeferred = false

        /**
         * Set when the user clicked the splash ad and was taken out of the app.
         */
        var isRedirectLaunched = false
    }
}
