/*
 * Decides which ads and premium prompts a UserInfo should see. calculateUserRank turns purchases,
 * the VIP flag, the stored rank code and either the open count or the days since firstUserTime
 * into a UserRank, using thresholds read from SharedPreference. Most of the other checks combine
 * that rank with countDaysUsedApp. Nothing is cached, so every call recomputes the rank and the
 * day count, and the answers change as counters, stored values or the clock change.
 */
@file:JvmName("UserInfoKt")

package com.core.adslib.sdk.important

import com.core.adslib.sdk.openbeta.AdsTestUtils
import java.util.Date

/**
 * Each B rank gets one fewer interstitial than its A rank. For example, a rank-1 count of 3 gives
 * RANK_1A 3 and RANK_1B 2. RANK_0 and RANK_3 take the rank-3 count.
 */
fun UserInfo.countInterstitial(): Int {
    return when (this.calculateUserRank()) {
        UserRank.RANK_1A -> SharedPreference.getCountShowInterRank1()
        UserRank.RANK_2A -> SharedPreference.getCountShowInterRank2()
        UserRank.RANK_1B -> SharedPreference.getCountShowInterRank1() - 1
        UserRank.RANK_2B -> SharedPreference.getCountShowInterRank2() - 1
        else -> SharedPreference.getCountShowInterRank3()
    }
}

fun UserInfo.countDaysUsedApp(): Int {
    // An unset firstUserTime is treated as day 0 rather than as days since the epoch.
    if (firstUserTime == 0L) return 0
    val diff = Date().time - firstUserTime
    // Integer division by 86,400,000 ms rounds down to whole days, so 36 hours after firstUserTime
    // gives 1.
    return (diff / (1000 * 60 * 60 * 24)).toInt()
}

fun UserInfo.frequencyShowPremium(): Int {
    return when (this.calculateUserRank()) {
        UserRank.RANK_1A, UserRank.RANK_2A, UserRank.RANK_1B -> 1
        else -> 3
    }
}

fun UserInfo.isShowInterstitial(): Boolean {
    val days = this.countDaysUsedApp()
    if (days == 0) {
        return false
    }
    // On day 1 only RANK_1B, RANK_2B, RANK_3 and RANK_4 qualify. From day 2 on, the rank is not
    // checked at all.
    if (days == 1) {
        return when (this.calculateUserRank()) {
            UserRank.RANK_1B, UserRank.RANK_2B, UserRank.RANK_3, UserRank.RANK_4 -> true
            else -> false
        }
    }
    return true
}

fun UserInfo.isShowBannerDetail(): Boolean {
    // Only on day 0 does the rank matter. From day 1 on, every rank gets the detail banner.
    if (this.countDaysUsedApp() == 0) {
        val rank = this.calculateUserRank()
        return (rank == UserRank.RANK_1B ||
                rank == UserRank.RANK_2B ||
                rank == UserRank.RANK_3 ||
                rank == UserRank.RANK_4)
    }
    return true
}

fun UserInfo.isShowBannerMain(): Boolean {
    if (this.countDaysUsedApp() == 0) {
        return false
    }
    // Unlike isShowInterstitial, RANK_1B is left out on day 1.
    if (this.countDaysUsedApp() == 1) {
        return when (this.calculateUserRank()) {
            UserRank.RANK_3, UserRank.RANK_2B, UserRank.RANK_4 -> true
            else -> false
        }
    }
    return true
}

fun UserInfo.isShowCollapsibleBanner(): Boolean {
    if (this.countDaysUsedApp() == 0) {
        return false
    }
    return this.calculateUserRank() == UserRank.RANK_3 ||
            this.calculateUserRank() == UserRank.RANK_4
}

/**
 * Compares the stored userRank code and not calculateUserRank, so a purchase or a crossed
 * threshold does not change the result here.
 */
fun UserInfo.isShowRewardAds(): Boolean {
    return ((this.userRank == UserRank.RANK_1A.type) ||
            (this.userRank == UserRank.RANK_2A.type)) &&
            this.countDaysUsedApp() >= 1
}

/**
 * Also compares the stored code, and it is true only when exactly one whole day has passed.
 */
fun UserInfo.isShowOnSecondDay(): Boolean {
    val isCondDayApp = this.countDaysUsedApp() == 1
    val isCondUserType = (this.userRank == UserRank.RANK_1A.type ||
            this.userRank == UserRank.RANK_2A.type ||
            this.userRank == UserRank.RANK_2B.type)
    return isCondUserType && isCondDayApp
}

fun UserInfo.isShowSplash(): Boolean {
    val rank = this.calculateUserRank()
    val isCondUserType = (
            rank == UserRank.RANK_4 ||
                    rank == UserRank.RANK_3 ||
                    rank == UserRank.RANK_2B ||
                    rank == UserRank.RANK_1B
            )
    // The rank condition and the SharedPreference flag must both hold.
    return isCondUserType && SharedPreference.isShowSplashFirstOpen()
}

fun UserInfo.isCountryUS(): Boolean {
    return this.countryCode.uppercase() == "US"
}

/**
 * The country code is upper-cased before the lookup, and US is accepted in addition to the listed
 * codes.
 */
fun UserInfo.isCountryInList(): Boolean {
    return AdsTestUtils.euCountryCodes.contains(this.countryCode.uppercase()) ||
            this.isCountryUS()
}


fun UserInfo.isShowNativeAdsSignIn(): Boolean {
    if (this.countDaysUsedApp() == 0) {
        return false
    }
    val rank = this.calculateUserRank()
    return (
            rank == UserRank.RANK_1B ||
                    rank == UserRank.RANK_3 ||
                    rank == UserRank.RANK_2B ||
                    rank == UserRank.RANK_4
            )
}

fun UserInfo.calculateUserRank(): UserRank {

    // This check runs first, so any purchase outranks both userVIP and the stored code.
    if (this.userBuyIAP.isAnyPurchased()) {
        return UserRank.RANK_0
    }

    val sharedPref = SharedPreference

    // isRankingType chooses open-count thresholds. Otherwise the thresholds are measured in days
    // since firstUserTime.
    return if (sharedPref.isRankingType()) {
        // The cases are tried in order. With a rank-1 limit of 5, a VIP user who has opened the
        // app 5 times gets RANK_1A and at 6 opens gets RANK_1B.
        when {
            // 1A
            (userVIP || this.userRank == UserRank.RANK_1A.type) &&
                    countOpenApp <= SharedPreference.getConditionCountOpenAppRank1() ->
                UserRank.RANK_1A

            // 1B
            (userVIP || this.userRank == UserRank.RANK_1A.type || this.userRank == UserRank.RANK_1B.type) &&
                    countOpenApp > SharedPreference.getConditionCountOpenAppRank1() ->
                UserRank.RANK_1B

            // 2A
            this.userRank == UserRank.RANK_2A.type &&
                    countOpenApp <= SharedPreference.getConditionCountOpenAppRank2() ->
                UserRank.RANK_2A

            // 2B
            this.userRank == UserRank.RANK_2A.type &&
                    countOpenApp > SharedPreference.getConditionCountOpenAppRank2() ->
                UserRank.RANK_2B

            // 3
            else -> UserRank.RANK_3
        }
    } else {
        // The limits here are exclusive. With a day limit of 7, day 6 gives RANK_1A and day 7
        // gives RANK_1B. A stored RANK_2B code also leads to RANK_2B in this branch.
        when {
            // 1A
            (userVIP || this.userRank == UserRank.RANK_1A.type) &&
                    countDaysUsedApp() <
                    SharedPreference.getDayLimitUseAppRank1() ->
                UserRank.RANK_1A

            // 1B
            (userVIP || this.userRank == UserRank.RANK_1A.type || this.userRank == UserRank.RANK_1B.type) &&
                    countDaysUsedApp() >=
                    SharedPreference.getDayLimitUseAppRank1() ->
                UserRank.RANK_1B

            // 2A
            this.userRank == UserRank.RANK_2A.type &&
                    countDaysUsedApp() <
                    sharedPref.getDayLimitUseAppRank2() ->
                UserRank.RANK_2A

            (this.userRank == UserRank.RANK_2A.type || this.userRank == UserRank.RANK_2B.type) &&
                    countDaysUsedApp() >= sharedPref.getDayLimitUseAppRank2() ->
                UserRank.RANK_2B

            // 3
            else -> UserRank.RANK_3
        }
    }
}

/**
 * Any purchase makes the rank RANK_0, and a user of that rank gets no ads.
 */
fun canShowAds(userInfo: UserInfo): Boolean {
    return userInfo.calculateUserRank() != UserRank.RANK_0
}

/**
 * A user still on the install day, counted from firstUserTime. An unset firstUserTime also counts
 * as day 0.
 */
fun isNewUserFlow(userInfo: UserInfo): Boolean {
    return userInfo.countDaysUsedApp() == 0
}
