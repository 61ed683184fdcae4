/*
 * Loads and shows AdMob interstitial ads for one FragmentActivity, and logs load, show, click and
 * impression events to FirebaseTracking through one shared Bundle. It has two ad slots.
 * interstitialAd is filled by initAds or initAdsForSent, shown by showAdsDetail or
 * showAdsForSentMail, and cleared when the ad is dismissed or fails to show. pendingAd is filled
 * by loadRewardAd and shown by showImmediately. The show paths decide when to show by taking
 * counters kept in AdsConstant modulo frequency. Every outcome goes back to the caller through
 * closeListener: onAdsClose(true) after a dismissed ad, onAdsClose(false) when the ad is skipped
 * or fails, and onAdsLoadFailed when a load fails.
 */
package com.core.adslib.sdk.important

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.core.adslib.sdk.AllAdsRevenueTracking
import com.core.adslib.sdk.BaseAppAdsActivity
import com.core.adslib.sdk.FirebaseTracking
import com.dorrora.quicklogin.emailonline.helpers.NetworkUtil
import com.core.adslib.sdk.openbeta.AdsTestUtils
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The init block registers the instance as an observer of the activity's lifecycle, so onDestroy
 * runs when the activity is destroyed. idsId is the ad unit used for every load, and it is also
 * sent in the bundle and in revenue tracking.
 */
class InterstitialAdsManager(
    val activity: FragmentActivity,
    private val idsId: String,
) : DefaultLifecycleObserver {

    /**
     * Only load callbacks set this. fullScreenContentCallback sets it back to null on dismissal or
     * show failure, so the show paths see null until the next load completes.
     */
    var interstitialAd: InterstitialAd? = null
    /**
     * This slot is kept apart from interstitialAd, and pendingAdCallback never clears it. The same
     * loaded ad can therefore be passed to show again until onDestroy drops it.
     */
    var pendingAd: InterstitialAd? = null

    /**
     * One mutable Bundle is shared by every event. Each put replaces a key, so an event also
     * carries values left by earlier calls, such as isload, wait_time, ads_source or
     * show_ads_status. ads_position is the lowercased simple class name, for example MainActivity
     * becomes mainactivity.
     */
    val adsBundle = bundleOf(
        "ad_unit_id" to idsId,
        "content_type" to "Ads",
        "ads_type" to "interstitial",
        "ads_position" to activity::class.java.simpleName.lowercase(),
    )

    var closeListener: OnAdsClose? = null

    init {
        activity.lifecycle.addObserver(this)
    }

    /**
     * Property initializers run in declaration order, so this value is read once, after the init
     * block. Later changes to the saved user info are not seen by this instance. The value is used
     * as a modulus: with 3, an ad shows on every third counted call.
     */
    val frequency = SharedPreference.getUserInfo().countInterstitial()

    /**
     * Load failures in initAds and initAdsForSent set this, and their successful loads clear it.
     * loadRewardAd never touches it. showAdsDetail reads it to decide whether to retry a load.
     */
    var loadFailed = false

    /**
     * A load starts only while no ad is held, so calls made while an ad is waiting do nothing. A
     * call made while a load is still running starts another load, because the slot stays null
     * until onAdLoaded.
     */
    fun initAds() {
        adsBundle.putInt("show_ads_frequency", frequency)

        if (interstitialAd == null) {
            val startTime = System.currentTimeMillis()
            val adRequest = AdsTestUtils.createAdRequest(activity)
            InterstitialAd.load(
                activity,
                idsId,
                adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(p0: LoadAdError) {
                        super.onAdFailedToLoad(p0)
                        // Elapsed milliseconds from the request to the callback, for example a
                        // start at 1000 and a callback at 3500 gives 2500.
                        val timeWait = System.currentTimeMillis() - startTime
                        adsBundle.putInt("isload", 0)
                        adsBundle.putLong("wait_time", timeWait)
                        FirebaseTracking.logEvent2("event_rev_adsLoad", adsBundle)

                        closeListener?.onAdsLoadFailed()
                        loadFailed = true
                    }

                    override fun onAdLoaded(p0: InterstitialAd) {
                        super.onAdLoaded(p0)
                        val timeWait = System.currentTimeMillis() - startTime
                        // Runs of whitespace become underscores and the result is lowercased, for
                        // example "AdMob Network" becomes "admob_network". If the name is missing,
                        // "unknown" is used.
                        val source =
                            p0.responseInfo?.loadedAdapterResponseInfo?.adSourceName ?: "unknown"

                        adsBundle.putInt("isload", 1)
                        adsBundle.putLong("wait_time", timeWait)
                        adsBundle.putString(
                            "ads_source",
                            source.replace("\\s+".toRegex(), "_").lowercase()
                        )
                        FirebaseTracking.logEvent2("event_rev_adsLoad", adsBundle)

                        loadFailed = false
                        interstitialAd = p0
                        // The content callback is attached when the ad loads. The show paths
                        // attach the same object again after calling show.
                        interstitialAd?.fullScreenContentCallback = fullScreenContentCallback
                    }

                })
        }
    }

    /**
     * A load happens only when the secondary count is a multiple of frequency. Otherwise the count
     * is raised instead. With frequency 3 and a count of 4, there is no load and the count becomes
     * 5. Unlike initAds, this loads even when an ad is already held and replaces it. It attaches
     * no content callback, so that is left to the show path.
     */
    fun initAdsForSent() {
        adsBundle.putInt("show_ads_frequency", frequency)
        if (AdsConstant.getSecondaryCount() % frequency == 0) {
            val startTime = System.currentTimeMillis()
            val adRequest = AdsTestUtils.createAdRequest(activity)
            InterstitialAd.load(
                activity,
                idsId,
                adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(p0: LoadAdError) {
                        super.onAdFailedToLoad(p0)
                        val timeWait = System.currentTimeMillis() - startTime
                        adsBundle.putInt("isload", 0)
                        adsBundle.putLong("wait_time", timeWait)
                        FirebaseTracking.logEvent2("event_rev_adsLoad", adsBundle)

                        closeListener?.onAdsLoadFailed()
                        loadFailed = true
                    }

                    override fun onAdLoaded(p0: InterstitialAd) {
                        super.onAdLoaded(p0)
                        loadFailed = false
                        interstitialAd = p0
                        val timeWait = System.currentTimeMillis() - startTime
                        val source =
                            p0.responseInfo?.loadedAdapterResponseInfo?.adSourceName ?: "unknown"

                        adsBundle.putInt("isload", 1)
                        adsBundle.putLong("wait_time", timeWait)
                        adsBundle.putString(
                            "ads_source",
                            source.replace("\\s+".toRegex(), "_").lowercase()
                        )
                        FirebaseTracking.logEvent2("event_rev_adsLoad", adsBundle)
                    }

                })
        } else {
            // This is the only place in this class that raises the secondary count.
            // showAdsForSentMail lowers it when it skips.
            AdsConstant.incrementSecondaryCount()
        }
    }

    /**
     * Always loads, into pendingAd, whatever the counters say. It sets show_ads_frequency to 0 in
     * the shared bundle, and later events keep that value until initAds or initAdsForSent sets it
     * again. A failure logs event_ads_reward, while a success logs event_rev_adsLoad.
     */
    fun loadRewardAd() {
        adsBundle.putInt("show_ads_frequency", 0)

        val startTime = System.currentTimeMillis()
        val adRequest = AdsTestUtils.createAdRequest(activity)

        InterstitialAd.load(
            activity,
            idsId,
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(p0: LoadAdError) {
                    super.onAdFailedToLoad(p0)
                    closeListener?.onAdsLoadFailed()

                    val timeWait = System.currentTimeMillis() - startTime
                    adsBundle.putInt("isload", 0)
                    adsBundle.putLong("wait_time", timeWait)
                    FirebaseTracking.logEvent2("event_ads_reward", adsBundle)
                }

                override fun onAdLoaded(p0: InterstitialAd) {
                    super.onAdLoaded(p0)
                    pendingAd = p0
                    val timeWait = System.currentTimeMillis() - startTime
                    val source =
                        p0.responseInfo?.loadedAdapterResponseInfo?.adSourceName ?: "unknown"

                    adsBundle.putInt("isload", 1)
                    adsBundle.putLong("wait_time", timeWait)
                    adsBundle.putString(
                        "ads_source",
                        source.replace("\\s+".toRegex(), "_").lowercase()
                    )
                    FirebaseTracking.logEvent2("event_rev_adsLoad", adsBundle)
                }
            })
    }

    /**
     * After the activity is destroyed, showImmediately finds no ad and reports onAdsClose(false).
     * interstitialAd is not cleared here.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        pendingAd = null
    }


    /**
     * Runs on the main dispatcher in a new scope and returns its Job. If there is no network, or
     * the flag at index 8 is 0, it reports not shown. Otherwise it raises the primary count. At a
     * multiple of frequency it shows the held ad, and in other cases it may preload for the next
     * call.
     */
    fun showAdsDetail() = CoroutineScope(Dispatchers.Main).launch {
        if (!NetworkUtil.isNetworkAvailable(activity) || AdsTestUtils.getFlagAds(activity)[8] == 0) {
            closeListener?.onAdsClose(false)
        } else {
            AdsConstant.setPrimaryCount(AdsConstant.getPrimaryCount() + 1)
            if (AdsConstant.getPrimaryCount() % frequency == 0) {
                // When no ad is ready at a show turn, the count is rolled back so that the next
                // call lands on the same multiple. With frequency 3, a count of 2 becomes 3, then
                // goes back to 2, and the next call reaches 3 again.
                if (interstitialAd == null) {
                    // A reload starts here after a failed load, or with frequency 1, where no
                    // preload runs.
                    if (loadFailed || frequency == 1) {
                        initAds()
                    }
                    AdsConstant.setPrimaryCount(AdsConstant.getPrimaryCount() - 1)
                    closeListener?.onAdsClose(false)
                    return@launch
                }
                // Activities other than BaseAppAdsActivity show the ad at once, with no loading
                // dialog.
                if (activity !is BaseAppAdsActivity) {
                    interstitialAd?.let { ad ->
                        ad.show(activity)
                        ad.fullScreenContentCallback = fullScreenContentCallback
                        ad.setOnPaidEventListener { value ->
                            AllAdsRevenueTracking.trackAdRevenue(
                                interstitialAd?.responseInfo?.loadedAdapterResponseInfo,
                                value,
                                "INTERSTITIAL",
                                idsId
                            )
                        }
                    }
                    return@launch
                }
                (activity as BaseAppAdsActivity).showLoadingDialog()
                // delay suspends the coroutine without blocking the main thread, so the dialog
                // stays visible for one second before the ad is shown.
                delay(1000)
                (activity as BaseAppAdsActivity).hideLoadingDialog()
                interstitialAd?.let { ad ->
                    ad.show(activity)
                    ad.fullScreenContentCallback = fullScreenContentCallback
                    ad.setOnPaidEventListener { value ->
                        AllAdsRevenueTracking.trackAdRevenue(
                            ad.responseInfo.loadedAdapterResponseInfo,
                            value,
                            "INTERSTITIAL",
                            idsId
                        )
                    }
                }
            } else {
                // This preloads one call before the next show turn. With frequency 3 and a count
                // of 5, 5 % 3 equals 2, so initAds runs and the ad is ready at 6. With frequency
                // 1, every count is a multiple, so this branch never runs.
                if (AdsConstant.getPrimaryCount() % frequency == frequency - 1) {
                    initAds()
                }
                closeListener?.onAdsClose(false)
            }
        }
    }


    /**
     * This does not raise the secondary count. It shows only when that count is a multiple of
     * frequency and an ad is held. Otherwise it lowers the count and reports not shown. With
     * frequency 3 and a count of 4, initAdsForSent raises it to 5, and a call here lowers it back
     * to 4.
     */
    fun showAdsForSentMail() = CoroutineScope(Dispatchers.Main).launch {
        if (AdsConstant.getSecondaryCount() % frequency == 0 && interstitialAd != null) {
            if (activity !is BaseAppAdsActivity) {
                interstitialAd?.let { ad ->
                    ad.show(activity)
                    ad.fullScreenContentCallback = fullScreenContentCallback
                    ad.setOnPaidEventListener { value ->
                        AllAdsRevenueTracking.trackAdRevenue(
                            interstitialAd?.responseInfo?.loadedAdapterResponseInfo,
                            value,
                            "INTERSTITIAL",
                            idsId
                        )
                    }
                }
                return@launch
            }
            (activity as BaseAppAdsActivity).showLoadingDialog()
            delay(1000)
            (activity as BaseAppAdsActivity).hideLoadingDialog()
            interstitialAd?.let { ad ->
                ad.show(activity)
                ad.fullScreenContentCallback = fullScreenContentCallback
                ad.setOnPaidEventListener { value ->
                    AllAdsRevenueTracking.trackAdRevenue(
                        ad.responseInfo.loadedAdapterResponseInfo,
                        value,
                        "INTERSTITIAL",
                        idsId
                    )
                }
            }
        } else {
            AdsConstant.setSecondaryCount(AdsConstant.getSecondaryCount() - 1)
            closeListener?.onAdsClose(false)
        }

    }

    /**
     * Ignores the network, the flags and the counters. It shows pendingAd with pendingAdCallback,
     * or reports onAdsClose(false) when no ad is held.
     */
    fun showImmediately() = CoroutineScope(Dispatchers.Main).launch {
        if (activity !is BaseAppAdsActivity) {
            pendingAd?.let { ad ->
                ad.show(activity)
                ad.fullScreenContentCallback = pendingAdCallback
                ad.setOnPaidEventListener { value ->
                    AllAdsRevenueTracking.trackAdRevenue(
                        ad.responseInfo.loadedAdapterResponseInfo,
                        value,
                        "INTERSTITIAL",
                        idsId
                    )
                }
            } ?: closeListener?.onAdsClose(false)
            return@launch
        }
        (activity as BaseAppAdsActivity).showLoadingDialog()
        delay(1000)
        (activity as BaseAppAdsActivity).hideLoadingDialog()
        pendingAd?.let { ad ->
            ad.show(activity)
            ad.fullScreenContentCallback = pendingAdCallback
            ad.setOnPaidEventListener { value ->
                AllAdsRevenueTracking.trackAdRevenue(
                    ad.responseInfo.loadedAdapterResponseInfo,
                    value,
                    "INTERSTITIAL",
                    idsId
                )
            }
        } ?: closeListener?.onAdsClose(false)
    }

    /**
     * This callback is shared by both interstitialAd show paths and by the load in initAds.
     * pendingAdCallback sends most events on to it.
     */
    private val fullScreenContentCallback = object : FullScreenContentCallback() {
        override fun onAdClicked() {
            super.onAdClicked()
            // Raises the saved interstitial click count and writes it back. The click event then
            // carries the user's rank and the new total.
            val userInfo = SharedPreference.getUserInfo()
            userInfo.userClickAds.setCountInterstitial(userInfo.userClickAds.getCountInterstitial() + 1)
            SharedPreference.updateUserInfo(userInfo)

            adsBundle.putInt("user_rank", userInfo.userRank)
            adsBundle.putInt(
                "number_ads_click",
                userInfo.userClickAds.getCountInterstitial()
            )
            FirebaseTracking.logEvent2("event_ads_click", adsBundle)
        }

        override fun onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent()
            // The slot is cleared before the listener is notified. A listener that calls initAds
            // from onAdsClose then gets a new load, since initAds skips when an ad is still held.
            interstitialAd = null
            closeListener?.onAdsClose(true)
        }

        override fun onAdFailedToShowFullScreenContent(p0: AdError) {
            super.onAdFailedToShowFullScreenContent(p0)
            adsBundle.putInt("show_ads_status", 0)
            FirebaseTracking.logEvent2("event_rev_adsShow", adsBundle)

            // The primary count is lowered so that the next showAdsDetail call gets the failed
            // show turn again. This happens even when the failed ad came from showAdsForSentMail.
            interstitialAd = null
            closeListener?.onAdsClose(false)
            AdsConstant.setPrimaryCount(AdsConstant.getPrimaryCount() - 1)
        }

        override fun onAdImpression() {
            super.onAdImpression()
            FirebaseTracking.logEvent2("event_ads_impression", adsBundle)
        }

        // Sets show_ads_status to 1. That value then stays in the bundle for later events until a
        // show failure sets it to 0.
        override fun onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent()
            adsBundle.putInt("show_ads_status", 1)
            FirebaseTracking.logEvent2("event_rev_adsShow", adsBundle)
        }
    }

    // Used for pendingAd; dismissal leaves interstitialAd untouched.
    private val pendingAdCallback = object : FullScreenContentCallback() {
        override fun onAdClicked() = fullScreenContentCallback.onAdClicked()

        override fun onAdDismissedFullScreenContent() {
            closeListener?.onAdsClose(true)
        }

        // Sending the failure on to fullScreenContentCallback also clears interstitialAd and
        // lowers the primary count, even though pendingAd was the ad being shown.
        override fun onAdFailedToShowFullScreenContent(p0: AdError) =
            fullScreenContentCallback.onAdFailedToShowFullScreenContent(p0)

        override fun onAdImpression() = fullScreenContentCallback.onAdImpression()

        override fun onAdShowedFullScreenContent() =
            fullScreenContentCallback.onAdShowedFullScreenContent()
    }

    companion object
}
