/*
 * Mutable per-format ad click counters stored as the userClickAds part of UserInfo.
 * SharedPreference writes that object with Gson, and RewardedInterstitialAdManager raises
 * countReward on each click. Equality, hashing and text output all use the five counts.
 */
package com.core.adslib.sdk.important

public class UserClickAds(
    private var countBanner: Int = 0,
    private var countInterstitial: Int = 0,
    private var countNative: Int = 0,
    private var countOpenAds: Int = 0,
    private var countReward: Int = 0
) {

    public fun getCountBanner(): Int {
        return countBanner
    }

    public fun getCountInterstitial(): Int {
        return countInterstitial
    }

    public fun getCountNative(): Int {
        return countNative
    }

    public fun getCountOpenAds(): Int {
        return countOpenAds
    }

    public fun getCountReward(): Int {
        return countReward
    }

    /**
     * Equal exactly when all five counts match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserClickAds) return false
        if (countBanner != other.countBanner) return false
        if (countInterstitial != other.countInterstitial) return false
        if (countNative != other.countNative) return false
        if (countOpenAds != other.countOpenAds) return false
        if (countReward != other.countReward) return false

        return true
    }

    /**
     * Adds all five counts on every call: counts 1, 0, 2, 0 and 3 give 6.
     */
    public fun getTotal(): Int {
        return countBanner + countInterstitial + countNative + countOpenAds + countReward
    }

    public fun setCountBanner(value: Int) {
        countBanner = value
    }

    public fun setCountInterstitial(value: Int) {
        countInterstitial = value
    }

    /**
     * Hashes the same five fields with multiplier 31, which keeps it consistent with equals.
     */
    override fun hashCode(): Int {
        var result = countBanner.hashCode()
        result = 31 * result + countInterstitial.hashCode()
        result = 31 * result + countNative.hashCode()
        result = 31 * result + countOpenAds.hashCode()
        result = 31 * result + countReward.hashCode()
        return result
    }

    public fun setCountNative(value: Int) {
        countNative = value
    }

    public fun setCountOpenAds(value: Int) {
        countOpenAds = value
    }

    /**
     * Only assigns the value; an increment is a get, add and set done by the caller, as in
     * onAdClicked.
     */
    public fun setCountReward(value: Int) {
        countReward = value
    }

    /**
     * Lists every count by name.
     */
    override fun toString(): String {
        return "UserClickAds(countBanner=$countBanner, countInterstitial=$countInterstitial, countNative=$countNative, countOpenAds=$countOpenAds, countReward=$countReward)"
    }

}
