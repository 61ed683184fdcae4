package com.core.adslib.sdk

import android.os.Bundle
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdapterResponseInfo
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase

object FirebaseTracking {
    @JvmStatic
    fun logEvent2(eventName: String, params: Bundle = Bundle()) {
        Firebase.analytics.logEvent(eventName, params)
    }

    @JvmStatic
    fun logEventWithParams(eventName: String, params: ParametersBuilder.() -> Unit) {
        // The builder lambda runs inside the Firebase parameter scope, so callers use param(...)
        // directly.
        Firebase.analytics.logEvent(eventName) {
            params() // Áp dụng các tham số
        }
    }

    /**
     * Phương thức để ghi sự kiện "ad_impression" vào Firebase Analytics
     * để theo dõi doanh thu từ quảng cáo.
     *
     * @param adapterResponseInfo Thông tin về adapter phản hồi quảng cáo (ví dụ: tên nguồn quảng cáo).
     *                             Có thể null nếu không có thông tin nguồn quảng cáo.
     * @param adValue Giá trị doanh thu của quảng cáo, được cung cấp bởi Google AdMob.
     *                Có thể null nếu không có thông tin giá trị quảng cáo.
     * @param formatAd Định dạng của quảng cáo (ví dụ: "banner", "interstitial", "rewarded").
     * @param unitName Tên đơn vị quảng cáo mà quảng cáo đang hiển thị.
     *
     * Phương thức này ghi lại sự kiện với các tham số sau :
     * - "ad_platform" : Nền tảng quảng cáo (ví dụ: "ADMOD").
     * - "value" : Doanh thu của quảng cáo (giá trị Micros chuyển đổi thành đơn vị USD).
     * - "currency" : Đơn vị tiền tệ sử dụng (ở đây là "USD").
     * - "ad_format" : Định dạng quảng cáo (ví dụ như banner, interstitial).
     * - "ad_unit_name" : Tên đơn vị quảng cáo.
     * - "ad_source" : Nguồn quảng cáo (nếu có, từ adapterResponseInfo).
     */
    @JvmStatic
    fun logAdImpression(
        adapterResponseInfo: AdapterResponseInfo?,
        adValue: AdValue?,
        formatAd: String,
        unitName: String
    ) {
        Firebase.analytics.apply {
            // When adValue is null nothing is logged, not even an event without revenue.
            adValue?.let {
                logEvent("ad_impression") {
                    param("ad_platform", "ADMOD")
                    // Divide as Double so sub-unit revenue is kept: 2500 micros gives 0.0025.
                    param("value", it.valueMicros.toDouble() / 1_000_000)
                    param("currency", "USD")
                    param("ad_format", formatAd)
                    param("ad_unit_name", unitName)
                    // ad_source is only added when adapter info exists; otherwise the event
                    // carries no source parameter.
                    adapterResponseInfo?.let { info ->
                        param("ad_source", info.adSourceName)
                    }
                }
            }
        }
    }

    @JvmStatic
    fun setUserProperty2(name: String, value: String) {
        Firebase.analytics.apply {
            setUserProperty(name, value)
        }
    }

    fun setUserId2(id: String) {
        Firebase.analytics.apply {
            setUserId(id)
        }
    }

    /**
     * Empty holder object with no members in the shown code.
     */
    object DialogShowRewardedInterstitial
}
