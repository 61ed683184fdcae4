/*
 * Checks two ad-manager callback paths under Robolectric with a plain Application. Each test wires
 * the manager's fields by hand, calls the callbacks directly, and asserts on what is visible
 * afterwards: the banner container's children, or the order of events that reach the rewarded
 * listener.
 */
package com.core.adslib.sdk.important

import android.app.Application
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.children
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.rewarded.RewardItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * What the ad managers' callbacks do with a loaded banner and a shown rewarded interstitial.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdCallbacksTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun aLoadedBannerBecomesItsContainersOnlyChild() {
        val manager = BannerAdsManager().apply {
            // The container starts with a placeholder child, so the assertion proves that the
            // loaded banner replaces what was there and is not just added beside it.
            container = FrameLayout(context).apply { addView(View(context)) }
            adView = AdView(context)
        }

        BannerAdsManagerLoadBannerListener().apply { this.manager = manager }.onAdLoaded()

        assertEquals(listOf<View?>(manager.getAdView()), manager.container.children.toList())
    }

    @Test
    fun aRewardEarnedWhileTheAdShowsIsGrantedWhenItIsDismissedAndOnlyThen() {
        val outcomes = mutableListOf<String>()
        val manager = RewardedInterstitialAdManager()
        manager.listener = object : RewardedInterstitialVideoListener {
            override fun onAdRewarded() { outcomes += "rewarded" }
            override fun onAdFailed(type: String) { outcomes += "failed" }
            override fun onAdClosed() { outcomes += "closed" }
        }

        // A new callback object is created for each call, so no callback instance is shared
        // between them. Any state that links the earned reward to a later dismissal must therefore
        // live on the manager. The assertion fixes the exact sequence of one "closed" followed by
        // one "rewarded".
        manager.FullScreenCallback().onAdDismissedFullScreenContent()
        manager.EarnedRewardListener().onUserEarnedReward(object : RewardItem {})
        manager.FullScreenCallback().onAdDismissedFullScreenContent()

        assertEquals(listOf("closed", "rewarded"), outcomes)
    }
}
