/*
 * Holds a banner AdView and the ViewGroup that displays it. It passes the lifecycle owner's pause,
 * resume and destroy on to the view whenever a view is set. The container is lateinit, so it must
 * be assigned before getContainer reads it, as BannerAdsManagerLoadBannerListener does when an ad
 * loads.
 */
package com.core.adslib.sdk.important

import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.ads.AdView

/**
 * Một lớp bao bọc (wrapper) để quản lý vòng đời của một AdView banner.
 */
class BannerAdsManager : DefaultLifecycleObserver {

    internal lateinit var container: ViewGroup
    internal var adView: AdView? = null

    fun getAdView(): AdView? {
        return this.adView
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        this.adView?.pause()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        this.adView?.resume()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        this.adView?.destroy()
    }

    companion object {

        @JvmStatic
        fun getContainer(manager: BannerAdsManager): ViewGroup {
            return manager.container
        }
    }
}
