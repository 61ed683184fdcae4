package com.core.adslib.sdk.important

import java.util.Date

/**
 * userRank holds a raw UserRank.type code. The effective rank comes from calculateUserRank and can
 * differ from it.
 */
data class UserInfo(

    var countryCode: String = "unknown",
    var countOpenApp: Int = 0,              // count mở app
    var firstUserTime: Long = 0L,
    val userAI: UserAI = UserAI(),               // số lần xài AI
    var userVIP: Boolean = false,                       // User có achieve điều kiện VIP hay ko
    val userBuyIAP: UserIAP = UserIAP(),            // Đã từng mua VIP hay ko
    val userClickAds: UserClickAds = UserClickAds(),         // user đã từng click quảng cáo hay ko
    var timeWatchPremiumScreen: Long = 0L,
    var isFirstLaunch: Boolean = true,
    var organicUser: Boolean = false,
    var userRank: Int = UserRank.RANK_3.type

) {

    /**
     * userRanking prints the computed rank, while userType prints the stored code. Building this
     * string reads SharedPreference through calculateUserRank.
     */
    override fun toString(): String {
        return "\n" +
                "-countryCode:$countryCode" +
                "\n-countOpenApp:$countOpenApp" +
                "\n-firstUserTime:${Date(firstUserTime)}" +
                "\n-userRanking:${this.calculateUserRank()}" +
                "\n-userAI:${userAI.getTotal()}" +
                "\n-userVIP:$userVIP" +
                "\n-userBuyIAP:${userBuyIAP.isAnyPurchased()}" +
                "\n-userClickAds:${userClickAds.getTotal()}" +
                "\n-isFirstLaunch:$isFirstLaunch" +
                "\n-organicUser:$organicUser" +
                "\n-userType:$userRank" +
                "\n-isShowSplash:${this.isShowSplash()}" +
                "\n-isShowBannerMain:${this.isShowBannerMain()}" +
                "\n-isShowBannerDetail:${this.isShowBannerDetail()}" +
                "\n-isShowCollapsibleBanner:${this.isShowCollapsibleBanner()}" +
                "\n-showNativeAdsSignIn:${this.isShowNativeAdsSignIn()}" +
                "\n-countInter:${this.countInterstitial()}" +
                "\n-daysUsedApp:${this.countDaysUsedApp()}" +
                "\n-frequencyShowPremium:${this.frequencyShowPremium()}"
    }

}
