/*
 * Process-wide key-value store over one private SharedPreferences file. It holds a Gson-serialized
 * UserInfo, interstitial frequency and usage-limit settings per rank, ranking country lists, a
 * first-open splash flag and cached Qonversion entitlements and remote config. init must run
 * before any other call, because getPreferences force-unwraps the field. Every setter writes
 * through SharedPreferences.Editor.apply, so readers in the process see the new value at once
 * while the disk write finishes in the background.
 */
package com.core.adslib.sdk.important

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.qonversion.android.sdk.dto.QRemoteConfig
import com.qonversion.android.sdk.dto.entitlements.QEntitlement

public object SharedPreference {

    /**
     * Null until init runs; any getter or setter called before then throws a NullPointerException.
     */
    private var preferences: SharedPreferences? = null

    private const val USER_INFO: String = "USER_INFO"

    private const val KEY_RANKING_TYPE: String = "KEY_RANKING_TYPE"
    private const val KEY_COUNT_SHOW_INTER_RANK_1: String = "KEY_COUNT_SHOW_INTER_RANK_1"
    private const val KEY_COUNT_SHOW_INTER_RANK_2: String = "KEY_COUNT_SHOW_INTER_RANK_2"
    private const val KEY_COUNT_SHOW_INTER_RANK_3: String = "KEY_COUNT_SHOW_INTER_RANK_3"

    private const val KEY_DAY_LIMIT_USE_APP_RANK_1: String = "KEY_DAY_LIMIT_USE_APP_RANK_1"
    private const val KEY_DAY_LIMIT_USE_APP_RANK_2: String = "KEY_DAY_LIMIT_USE_APP_RANK_2"

    private const val KEY_CONDITION_COUNT_OPEN_APP_RANK_1: String =
        "KEY_CONDITION_COUNT_OPEN_APP_RANK_1"
    private const val KEY_CONDITION_COUNT_OPEN_APP_RANK_2: String =
        "KEY_CONDITION_COUNT_OPEN_APP_RANK_2"

    private const val KEY_USER_RANKING_TYPE_1: String = "KEY_USER_RANKING_TYPE_1"
    private const val KEY_USER_RANKING_TYPE_2: String = "KEY_USER_RANKING_TYPE_2"

    private const val KEY_SHOW_SPLASH_FIRST_OPEN: String = "KEY_SHOW_SPLASH_FIRST_OPEN"

    private const val KEY_ENTITLEMENT: String = "KEY_ENTITLEMENT"
    private const val KEY_QREMOTE_CONFIG: String = "KEY_QREMOTE_CONFIG"

    public fun getPreferences(): SharedPreferences {
        return preferences!!
    }

    /**
     * Only the first call opens the file, and later calls with other contexts change nothing.
     */
    public fun init(context: Context) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("Email_Preference", Context.MODE_PRIVATE)
        }
    }

    /**
     * Replaces the whole stored object, so callers must read, change and write back a full
     * UserInfo, as onAdClicked does.
     */
    public fun setUserInfo(value: UserInfo) {
        val string = Gson().toJson(value)
        getPreferences().edit().apply {
            putString(USER_INFO, string)
        }.apply()
    }

    public fun getUserInfo(): UserInfo {
        val string = getPreferences().getString(USER_INFO, "")
        // A missing or empty entry yields a new default UserInfo rather than null, so first-run
        // callers can modify it directly.
        if (string.isNullOrEmpty()) {
            return UserInfo()
        }
        val type = object : TypeToken<UserInfo>() {}.type
        // Malformed stored JSON makes Gson throw instead of falling back to a default.
        return Gson().fromJson<UserInfo>(string, type)
    }

    /**
     * Synchronized on this object, so concurrent calls run setUserInfo one at a time; the method
     * adds no other step.
     */
    @Synchronized
    public fun updateUserInfo(userInfo: UserInfo) {
        setUserInfo(userInfo)
    }

    @JvmStatic
    public fun setCountShowInterRank1(value: Int) {
        getPreferences().edit().apply {
            // 0 is treated as unset and stored as 4: setCountShowInterRank1(0) stores 4 and
            // setCountShowInterRank1(6) stores 6; negative values are stored unchanged.
            putInt(KEY_COUNT_SHOW_INTER_RANK_1, if (value == 0) 4 else value)
        }.apply()
    }

    @JvmStatic
    public fun setCountShowInterRank2(value: Int) {
        getPreferences().edit().apply {
            putInt(KEY_COUNT_SHOW_INTER_RANK_2, if (value == 0) 4 else value)
        }.apply()
    }

    @JvmStatic
    public fun setCountShowInterRank3(value: Int) {
        getPreferences().edit().apply {
            // Rank 3 uses 3 as its fallback, both here and in its getter.
            putInt(KEY_COUNT_SHOW_INTER_RANK_3, if (value == 0) 3 else value)
        }.apply()
    }

    @JvmStatic
    public fun getCountShowInterRank1(): Int {
        return getPreferences().getInt(KEY_COUNT_SHOW_INTER_RANK_1, 4)
    }

    @JvmStatic
    public fun getCountShowInterRank2(): Int {
        return getPreferences().getInt(KEY_COUNT_SHOW_INTER_RANK_2, 4)
    }

    @JvmStatic
    public fun getCountShowInterRank3(): Int {
        return getPreferences().getInt(KEY_COUNT_SHOW_INTER_RANK_3, 3)
    }

    @JvmStatic
    public fun setDayLimitUseAppRank1(value: Int) {
        getPreferences().edit().apply {
            // The setter maps 0 to 2, but the getter's fallback is 1: a read before any set gives
            // 1, and a read after setDayLimitUseAppRank1(0) gives 2.
            putInt(KEY_DAY_LIMIT_USE_APP_RANK_1, if (value == 0) 2 else value)
        }.apply()
    }

    public fun setDayLimitUseAppRank2(value: Int) {
        getPreferences().edit().apply {
            putInt(KEY_DAY_LIMIT_USE_APP_RANK_2, if (value == 0) 2 else value)
        }.apply()
    }

    @JvmStatic
    public fun getDayLimitUseAppRank1(): Int {
        return getPreferences().getInt(KEY_DAY_LIMIT_USE_APP_RANK_1, 1)
    }

    public fun getDayLimitUseAppRank2(): Int {
        return getPreferences().getInt(KEY_DAY_LIMIT_USE_APP_RANK_2, 1)
    }

    @JvmStatic
    public fun setConditionCountOpenAppRank1(value: Int) {
        getPreferences().edit().apply {
            // 0 becomes 10, which matches the getter's fallback, so unset and zero read the same.
            putInt(KEY_CONDITION_COUNT_OPEN_APP_RANK_1, if (value == 0) 10 else value)
        }.apply()
    }

    @JvmStatic
    public fun setConditionCountOpenAppRank2(value: Int) {
        getPreferences().edit().apply {
            putInt(KEY_CONDITION_COUNT_OPEN_APP_RANK_2, if (value == 0) 10 else value)
        }.apply()
    }

    @JvmStatic
    public fun getConditionCountOpenAppRank1(): Int {
        return getPreferences().getInt(KEY_CONDITION_COUNT_OPEN_APP_RANK_1, 10)
    }

    @JvmStatic
    public fun getConditionCountOpenAppRank2(): Int {
        return getPreferences().getInt(KEY_CONDITION_COUNT_OPEN_APP_RANK_2, 10)
    }

    public fun setUserRankingType1(value: String) {
        getPreferences().edit().apply {
            putString(KEY_USER_RANKING_TYPE_1, value)
        }.apply()
    }

    public fun setUserRankingType2(value: String) {
        getPreferences().edit().apply {
            putString(KEY_USER_RANKING_TYPE_2, value)
        }.apply()
    }

    public fun getUserRankingType1(): String {
        // Falls back to a comma-separated list of country codes; the elvis covers the nullable
        // return type of getString.
        return getPreferences().getString(KEY_USER_RANKING_TYPE_1, "US,KO,KR,JA,JP") ?: "US,KO,KR,JA,JP"
    }

    public fun getUserRankingType2(): String {
        return getPreferences().getString(KEY_USER_RANKING_TYPE_2, "CA,UK,GB,DE,FR") ?: "CA,UK,GB,DE,FR"
    }

    @JvmStatic
    public fun setShowSplashFirstOpen(value: Boolean) {
        getPreferences().edit().apply {
            putBoolean(KEY_SHOW_SPLASH_FIRST_OPEN, value)
        }.apply()
    }

    @JvmStatic
    public fun isShowSplashFirstOpen(): Boolean {
        // True until something stores false, so a fresh install reads true.
        return getPreferences().getBoolean(KEY_SHOW_SPLASH_FIRST_OPEN, true)
    }

    public fun setRankingType(value: Boolean) {
        getPreferences().edit().apply {
            putBoolean(KEY_RANKING_TYPE, value)
        }.apply()
    }

    public fun isRankingType(): Boolean {
        return getPreferences().getBoolean(KEY_RANKING_TYPE, false)
    }

    public fun getEntitlements(): Map<String, QEntitlement> {
        // A missing or empty entry gives an empty map instead of calling Gson.
        return getPreferences().getString(KEY_ENTITLEMENT, "").run {
            if (isNullOrEmpty()) {
                emptyMap<String, QEntitlement>()
            } else {
                val eType = object : TypeToken<Map<String, QEntitlement>>() {}.type
                // The TypeToken keeps the generic type, so Gson builds a Map of QEntitlement
                // values rather than untyped maps.
                Gson().fromJson<Map<String, QEntitlement>>(
                    this,
                    eType
                )
            }
        }
    }

    public fun setEntitlement(value: Map<String, QEntitlement>) {
        // An empty map is stored as an empty string, which getEntitlements reads back as an empty
        // map, so the round trip holds.
        val string = if (value.isEmpty()) "" else Gson().toJson(value)
        getPreferences().edit().apply {
            putString(KEY_ENTITLEMENT, string)
        }.apply()
    }

    public fun setQRemoteConfig(value: QRemoteConfig?) {
        // Null is stored as an empty string, and getQRemoteConfig turns that back into null.
        val string = if (value == null) "" else Gson().toJson(value)
        getPreferences().edit().apply {
            putString(KEY_QREMOTE_CONFIG, string)
        }.apply()
    }

    public fun getQRemoteConfig(): QRemoteConfig? {
        return getPreferences().getString(KEY_QREMOTE_CONFIG, "").run {
            if (isNullOrEmpty()) {
                null
            } else {
                val eType = object : TypeToken<QRemoteConfig>() {}.type
                Gson().fromJson<QRemoteConfig?>(this, eType)
            }
        }
    }
}
