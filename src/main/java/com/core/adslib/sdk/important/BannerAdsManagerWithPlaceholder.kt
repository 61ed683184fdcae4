package com.core.adslib.sdk.important

import android.os.Build
import android.os.Bundle
import android.view.Display
import android.view.View
import android.view.WindowMetrics
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.appsflyer.adrevenue.adnetworks.AppsFlyerAdNetworkEventType
import com.core.adslib.sdk.AllAdsRevenueTracking
import com.core.adslib.sdk.FirebaseTracking
import com.dorrora.quicklogin.emailonline.helpers.NetworkUtil
import com.core.adslib.sdk.openbeta.AdsTestUtils
import com.core.adslib.sdk.viewcustom.BannerContainerWithPlaceholder
import com.google.android.adslib.R
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

/**
 * Quản lý việc tải và vòng đời của các quảng cáo banner bên trong một BannerContainerWithPlaceholder
 * có khả năng tùy chỉnh.
 *
 * @param idAds ID của đơn vị quảng cáo (ad unit) cho banner.
 * @param activity Activity chứa.
 * @param adContainerView Thùng chứa chế độ xem quảng cáo tùy chỉnh.
 * @param isShowCollapsible có hiển thị quảng cáo banner thu gọn hay không.
 * @param isShowContinuously có hiển thị banner thu gọn liên tục hay không.
 */
class BannerAdsManagerWithPlaceholder(
    idAds: String,
    private val activity: FragmentActivity,
    private val adContainerView: BannerContainerWithPlaceholder,
    private val isShowCollapsible: Boolean,
    private val isShowContinuously: Boolean,
) : DefaultLifecycleObserver {

    private val adUnitId: String = idAds
    private var adLoadRequested: Boolean = false
    private var adView: AdView? = null
    /**
     * Every callback shares and mutates this one bundle, so keys set by one event (isload,
     * wait_time, ads_source) are still present in later events. ads_position is the activity's
     * simple class name in lower case, e.g. "mainactivity".
     */
    private val analyticsBundle: Bundle = bundleOf(
        "ad_unit_id" to idAds,
        "content_type" to "Ads",
        "ads_type" to "banner",
        "ads_position" to activity.javaClass.simpleName.lowercase()
    )

    /**
     * Registering here forwards pause, resume and destroy to the current AdView.
     */
    init {
        // Lắng nghe vòng đời của activity.
        activity.lifecycle.addObserver(this@BannerAdsManagerWithPlaceholder)
    }

    private fun buildAdSize(): AdSize {
        // The adaptive banner needs a width in dp: pixels divided by density, truncated, e.g. 1080
        // px / 2.75 = 392 dp. From API 30 the container width is used, falling back to the window
        // width before layout. Older versions always use the display width.
        val adWidth: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics: WindowMetrics = activity.windowManager.currentWindowMetrics
            val bounds: android.graphics.Rect = windowMetrics.bounds
            var adWidthPixels = adContainerView.width.toFloat()
            if (adWidthPixels == 0f) {
                adWidthPixels = bounds.width().toFloat() // Lấy chiều rộng của toàn màn hình trong trường hợp chưa được layout.
            }
            val density = activity.resources.displayMetrics.density
            (adWidthPixels / density).toInt()
        } else {
            val display: Display = activity.windowManager.defaultDisplay
            val outMetrics = android.util.DisplayMetrics()
            display.getMetrics(outMetrics)
            val density = outMetrics.density
            (outMetrics.widthPixels / density).toInt()
        }
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
    }

    private fun loadAdOnLayout() {
        // The global-layout listener is never removed, so this flag is the only guard. It stays
        // true even when loadBanner returns early, so later layouts never retry.
        if (!adLoadRequested) {
            adLoadRequested = true
            // Vì onGlobalLayout có thể gọi chúng ta nhiều lần, hãy chỉ hiển thị quảng cáo khi nó chưa được yêu cầu.
            loadBanner()
        }
    }

    private fun loadBanner() {
        // Captured for each load so wait_time measures from this request.
        val timeRequest = System.currentTimeMillis()
        // Tạo một AdView mới cho mỗi lần tải.
        adView = AdView(activity)
        adView?.adUnitId = adUnitId

        adView?.adListener = object : AdListener() {
            override fun onAdClicked() {
                super.onAdClicked()
                // The click count is saved before logging so number_ads_click includes this click.
                val user = SharedPreference.getUserInfo()
                val click = user.userClickAds
                click.setCountBanner(click.getCountBanner() + 1)
                SharedPreference.updateUserInfo(user)
                analyticsBundle.putInt("user_rank", user.userRank)
                analyticsBundle.putInt("number_ads_click", user.userClickAds.getCountBanner())
                FirebaseTracking.logEvent2("event_ads_click", analyticsBundle)
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)

                val timeWaitFail: Long = System.currentTimeMillis() - timeRequest
                analyticsBundle.putInt("isload", 0)
                analyticsBundle.putLong("wait_time", timeWaitFail)
                FirebaseTracking.logEvent2("event_rev_adsLoad", analyticsBundle)
            }

            override fun onAdImpression() {
                super.onAdImpression()
                analyticsBundle.putString("show_ads_impression", "banner_impression")
                FirebaseTracking.logEvent2("event_ads_impression", analyticsBundle)
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                // Mã được gọi khi quảng cáo đã tải xong.
                val timeLoaded: Long = System.currentTimeMillis() - timeRequest
                val currentAdView = getAdView()
                // Runs of whitespace become underscores, e.g. "AdMob Network" becomes
                // "admob_network". The value is "unknown" when no adapter info is available.
                val adSource = currentAdView?.responseInfo?.loadedAdapterResponseInfo?.adSourceName ?: "unknown"

                analyticsBundle.putInt("isload", 1)
                analyticsBundle.putLong("wait_time", timeLoaded)
                analyticsBundle.putString("ads_source", adSource.replace("\\s+".toRegex(), "_").lowercase())
                FirebaseTracking.logEvent2("event_rev_adsLoad", analyticsBundle)

                // Xóa hiệu ứng shimmer placeholder.
                val container = adContainerView
                // The placeholder is cleared only here, on a successful load.
                container.shimmer.stopShimmer()
                container.shimmer.visibility = View.GONE
                // Hiển thị quảng cáo.
                container.frAdsContainer.removeAllViews()
                container.frAdsContainer.addView(getAdView())
            }
        }

        adView?.setBackgroundResource(R.drawable.bg_banner_ads)
        // Size, listeners and the paid-event handler are all set before loadAd. The size must be
        // set before loading.
        adView?.setAdSize(buildAdSize())
        adView?.setOnPaidEventListener { adValue ->
            onPaidEvent(adValue)
        }

        // When offline, the whole container is hidden and the AdView just created is never loaded.
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            adContainerView.visibility = View.GONE
            return
        }

        if (adView?.isLoading == true) {
            return
        }

        // The collapsible request is used only when both the constructor flag and the user's info
        // allow it.
        if (isShowCollapsible && SharedPreference.getUserInfo().isShowCollapsibleBanner()) {
            adView?.loadAd(AdsTestUtils.createBannerAdRequest(activity, isShowContinuously))
        } else {
            adView?.loadAd(AdsTestUtils.createAdRequest(activity))
        }
    }

    private fun onPaidEvent(adValue: AdValue) {
        // Reads adView when the paid event arrives, so it reports the adapter of the AdView held
        // at that moment.
        val responseInfo = adView?.responseInfo?.loadedAdapterResponseInfo
        AllAdsRevenueTracking.trackAdRevenue(
            responseInfo,
            adValue,
            AppsFlyerAdNetworkEventType.BANNER.toString(),
            adUnitId
        )
    }

    /**
     * Tham chiếu: [BannerContainerWithPlaceholder].
     */
    fun setupContainer() {

        // When entitled or offline, the container is hidden and no layout listener is registered,
        // so no ad is ever requested.
        if (AdsTestUtils.isEntitled(activity) || !NetworkUtil.isNetworkAvailable(activity)) {
            adContainerView.visibility = View.GONE
            return
        }

        // Setting a click listener makes the container clickable, so taps on it are consumed
        // instead of reaching views behind.
        adContainerView.setOnClickListener(this::onContainerClick)
        // Hiển thị hiệu ứng shimmer placeholder.
        adContainerView.shimmer.startShimmer()
        // Đặt kích thước quảng cáo khi bài trí đã hoàn tất.
        adContainerView.viewTreeObserver.addOnGlobalLayoutListener { loadAdOnLayout() }
    }

    // Trình nghe nhấp chuột không làm gì cho container.
    private fun onContainerClick(view: View) {
    }

    // Triển khai DefaultLifecycleObserver
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        adView?.pause()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        adView?.resume()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        adView?.destroy()
    }

    /**
     * Returns the live bundle, not a copy, so changes made through it appear in later events.
     */
    fun getAnalyticsBundle(): Bundle = analyticsBundle

    fun getAdView(): AdView? = adView
}
