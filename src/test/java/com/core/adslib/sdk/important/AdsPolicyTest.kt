/*
 * Checks, under Robolectric, the ad-policy rules of UserInfo against thresholds written into
 * SharedPreference just before each call: the rank it computes, whether ads show, how often the
 * premium prompt comes and how many interstitials each rank gets. Each test builds its users
 * through user(), which turns a whole-day count into a firstUserTime by way of daysAgo. setUp
 * initialises SharedPreference and then clears it, so each test starts from unset values and sets
 * only the ones it relies on. The last test then reads the fallbacks that apply while a value
 * stays unset.
 */
package com.core.adslib.sdk.important

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The rank and ad-policy rules of the ads library: the user's rank from app opens or from the
 * install time, when ads and the premium prompt show, and how many interstitials each rank gets.
 * The thresholds are the remote values kept in SharedPreference.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdsPolicyTest {

    /**
     * One day in milliseconds is 24 × 60 × 60 × 1000 = 86,400,000. The L makes it a Long, so days
     * * day in daysAgo is Long arithmetic: 30 days gives 2,592,000,000, which is past Int's range.
     */
    private val day = 24 * 60 * 60 * 1000L

    /** A firstUserTime [days] whole days back, a minute into the day. */
    private fun daysAgo(days: Int): Long = System.currentTimeMillis() - days * day - 60_000L

    /**
     * The stored rank is rank.type, and purchased sets only the monthly subscription flag of
     * UserIAP, which the tests treat as a buyer. With the defaults, the user has zero opens and a
     * firstUserTime a minute before now.
     */
    private fun user(rank: UserRank, opens: Int = 0, days: Int = 0, purchased: Boolean = false) =
        UserInfo(
            countOpenApp = opens,
            firstUserTime = daysAgo(days),
            userBuyIAP = UserIAP(subsMonth = purchased),
            userRank = rank.type
        )

    @Before
    fun setUp() {
        // SharedPreference must be initialised with the Robolectric Application before
        // getPreferences or any setter is used.
        SharedPreference.init(RuntimeEnvironment.getApplication())
        // commit, unlike apply, writes the cleared state synchronously, so values from an earlier
        // test cannot reach this one.
        SharedPreference.getPreferences().edit().clear().commit()
    }

    @Test
    fun rankFromOpenCountDropsAToBPastTheLimit() {
        // true selects ranking by open count, so the two open limits below decide the A/B split.
        SharedPreference.setRankingType(true)
        SharedPreference.setConditionCountOpenAppRank1(3)
        SharedPreference.setConditionCountOpenAppRank2(5)

        // With a limit of 3, a user with 3 opens stays 1A and one with 4 drops to 1B. The drop
        // comes only past the limit, not on it, and rank 2 behaves the same way with its limit of
        // 5. RANK_3 has no split and stays as stored.
        assertEquals(UserRank.RANK_1A, user(UserRank.RANK_1A, opens = 3).calculateUserRank())
        assertEquals(UserRank.RANK_1B, user(UserRank.RANK_1A, opens = 4).calculateUserRank())
        assertEquals(UserRank.RANK_2A, user(UserRank.RANK_2A, opens = 5).calculateUserRank())
        assertEquals(UserRank.RANK_2B, user(UserRank.RANK_2A, opens = 6).calculateUserRank())
        assertEquals(UserRank.RANK_3, user(UserRank.RANK_3, opens = 1).calculateUserRank())
        // A VIP user is ranked like a stored 1A.
        assertEquals(UserRank.RANK_1A, user(UserRank.RANK_3, opens = 1).apply { userVIP = true }.calculateUserRank())
    }

    @Test
    fun rankFromInstallTimeDropsAToBOnTheLimitDay() {
        // false selects ranking by whole days since firstUserTime, with a 2-day limit for rank 1
        // and a 1-day limit for rank 2.
        SharedPreference.setRankingType(false)
        SharedPreference.setDayLimitUseAppRank1(2)
        SharedPreference.setDayLimitUseAppRank2(1)

        // Here the drop comes on the limit day itself: 1 day under a 2-day limit stays 1A, and 2
        // days gives 1B. For rank 2, day 0 stays 2A and day 1 gives 2B. The extra minute in
        // daysAgo keeps each user just past the whole-day mark.
        assertEquals(UserRank.RANK_1A, user(UserRank.RANK_1A, days = 1).calculateUserRank())
        assertEquals(UserRank.RANK_1B, user(UserRank.RANK_1A, days = 2).calculateUserRank())
        assertEquals(UserRank.RANK_2A, user(UserRank.RANK_2A, days = 0).calculateUserRank())
        assertEquals(UserRank.RANK_2B, user(UserRank.RANK_2A, days = 1).calculateUserRank())
        assertEquals(UserRank.RANK_3, user(UserRank.RANK_3, days = 5).calculateUserRank())
    }

    @Test
    fun aPurchaseMakesRankZeroAndStopsAds() {
        // The purchase outweighs the stored 1A rank and the 3 days of use.
        val buyer = user(UserRank.RANK_1A, days = 3, purchased = true)

        assertEquals(UserRank.RANK_0, buyer.calculateUserRank())
        assertFalse(canShowAds(buyer))
        // The same user without the purchase still gets ads, so the purchase alone turns
        // canShowAds off here.
        assertTrue(canShowAds(user(UserRank.RANK_1A, days = 3)))
    }

    @Test
    fun premiumPromptComesEveryTimeForHighRanksAndEveryThirdOtherwise() {
        // A 5-day rank 1 limit keeps the 1-day users below inside their first rank.
        SharedPreference.setDayLimitUseAppRank1(5)

        // Ranks 1A and 2A get a frequency of 1, the prompt every time. RANK_3 and a buyer (RANK_0)
        // get 3, every third time.
        assertEquals(1, user(UserRank.RANK_1A, days = 1).frequencyShowPremium())
        assertEquals(1, user(UserRank.RANK_2A, days = 0).frequencyShowPremium())
        assertEquals(3, user(UserRank.RANK_3, days = 1).frequencyShowPremium())
        assertEquals(3, user(UserRank.RANK_1A, days = 1, purchased = true).frequencyShowPremium())
        // The rewarded ad on the premium screen: stored A ranks, from day 1.
        assertTrue(user(UserRank.RANK_1A, days = 1).isShowRewardAds())
        // On day 0 a stored 1A user gets no rewarded ad, and RANK_3 gets none even on day 1.
        assertFalse(user(UserRank.RANK_1A, days = 0).isShowRewardAds())
        assertFalse(user(UserRank.RANK_3, days = 1).isShowRewardAds())
    }

    @Test
    fun interstitialCountFollowsTheRankAndBRanksGetOneFewer() {
        // Both open limits are 3, so 1 open keeps an A rank and 9 opens give a B rank. The remote
        // counts are 5, 4 and 2 for ranks 1 to 3.
        SharedPreference.setRankingType(true)
        SharedPreference.setConditionCountOpenAppRank1(3)
        SharedPreference.setConditionCountOpenAppRank2(3)
        SharedPreference.setCountShowInterRank1(5)
        SharedPreference.setCountShowInterRank2(4)
        SharedPreference.setCountShowInterRank3(2)

        // As a worked case, RANK_1A with 1 open gets the rank 1 count of 5. With 9 opens it
        // becomes 1B and gets 5 − 1 = 4. Rank 2 likewise gives 4 and 3.
        assertEquals(5, user(UserRank.RANK_1A, opens = 1).countInterstitial())
        assertEquals(4, user(UserRank.RANK_1A, opens = 9).countInterstitial())
        assertEquals(4, user(UserRank.RANK_2A, opens = 1).countInterstitial())
        assertEquals(3, user(UserRank.RANK_2A, opens = 9).countInterstitial())
        assertEquals(2, user(UserRank.RANK_3, opens = 1).countInterstitial())
        // A buyer (RANK_0) falls back to the rank 3 count.
        assertEquals(2, user(UserRank.RANK_1A, opens = 1, purchased = true).countInterstitial())
    }

    @Test
    fun unsetRemoteCountsUseTheDefaults() {
        // A count of 0 reads as unset. Rank 1 then falls back to 4 and rank 3 to 3.
        SharedPreference.setCountShowInterRank1(0)

        assertEquals(4, user(UserRank.RANK_1A, opens = 1).countInterstitial())
        assertEquals(3, user(UserRank.RANK_3, opens = 1).countInterstitial())
    }
}
