/*
 * Keeps app settings, account state, ad and discount flags, and free AI usage quotas as key-value
 * entries in the preferences returned by SharedPreference.getPreferences(). Nothing is cached in
 * memory, so every read goes back to the store. Objects such as the current account and the
 * attachment save-path map are stored as Gson JSON strings and rebuilt on each read. Counters are
 * read-then-write pairs. The free AI checks compare a shared base allowance plus ad-earned credits
 * against a per-feature use count, and bump that count only when the use is granted. Every read
 * falls back to a per-key default, so nothing has to be written before first use.
 */
package com.dorrora.quicklogin.emailonline.utils

import android.content.SharedPreferences
import android.text.TextUtils
import androidx.core.content.edit
import com.core.adslib.sdk.important.EntitlementControl
import com.core.adslib.sdk.important.SharedPreference
import com.core.adslib.sdk.important.frequencyShowPremium
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorrora.quicklogin.emailonline.data.entity.Account
import java.util.HashMap
import java.util.Locale

/**
 * Every member goes through the same preferences instance, and the edit {} helper applies changes
 * to it at once, so a write is visible to the next read of the same key.
 */
object EmailSharedPreference {

    /**
     * Defaults to true, so new-mail notification stays on until it is explicitly turned off.
     */
    var enableNotifyNewMail: Boolean
        get() = SharedPreference.getPreferences().getBoolean("ENABLE_NOTIFY_NEW_MAIL", true)
        set(value) {
            SharedPreference.getPreferences().edit { putBoolean("ENABLE_NOTIFY_NEW_MAIL", value) }
        }
    /**
     * Zero means no sign-in time has been stored yet.
     */
    var lastTimeGmailSignIn: Long
        get() = SharedPreference.getPreferences().getLong("LAST_TIME_GMAIL_SIGN_IN", 0)
        set(value) {
            SharedPreference.getPreferences().edit { putLong("LAST_TIME_GMAIL_SIGN_IN", value) }
        }
    /**
     * Defaults to true when the key has never been written.
     */
    var newMailReceived: Boolean
        get() = SharedPreference.getPreferences().getBoolean("NEW_MAIL_RECEIVED", true)
        set(value) {
            SharedPreference.getPreferences().edit { putBoolean("NEW_MAIL_RECEIVED", value) }
        }
    /**
     * Read-only here; gives an empty string when the key is absent.
     */
    val skullId: String?
        get() = SharedPreference.getPreferences().getString("KEY_SKULL_ID", "")

    /**
     * Returns a blank Account() when nothing is stored or the stored string is empty; otherwise it
     * rebuilds the JSON written by setCurrentAccount.
     */
    fun getCurrentAccount(): Account {
        val jsonAccount = SharedPreference.getPreferences().getString("CURRENT_ACCOUNT", "")
        return if (jsonAccount.isNullOrEmpty()) Account() else {
            // The anonymous TypeToken subclass gives Gson the target type for deserialisation.
            val account = object : TypeToken<Account>() {}.type
            Gson().fromJson(jsonAccount, account)
        }
    }

    /**
     * A null account is ignored rather than clearing the entry, so the previously stored account
     * stays current.
     */
    fun setCurrentAccount(acc: Account?) {
        acc?.let {
            val strAccount = Gson().toJson(it)
            SharedPreference.getPreferences().edit { putString("CURRENT_ACCOUNT", strAccount) }
        }
    }

    var currentAccountEmail: String
        get() {
            // Gives an empty string when nothing is stored.
            return SharedPreference.getPreferences().getString("CURRENT_ACCOUNT_EMAIL", "")!!
        }
        set(accMail) {
            SharedPreference.getPreferences().edit { putString("CURRENT_ACCOUNT_EMAIL", accMail) }
        }

    /**
     * Default false: the delete confirmation is shown until the user opts out.
     */
    var isDontAskConfirmDelete: Boolean
        get() {
            return SharedPreference.getPreferences().getBoolean("DONT_ASK_CONFIRM_DELETE", false)
        }
        set(value) {
            SharedPreference.getPreferences().edit { putBoolean("DONT_ASK_CONFIRM_DELETE", value) }
        }

    var isDontAskConfirmSpam: Boolean
        get() {
            return SharedPreference.getPreferences().getBoolean("DONT_ASK_CONFIRM_SPAM", false)
        }
        set(value) {
            SharedPreference.getPreferences().edit { putBoolean("DONT_ASK_CONFIRM_SPAM", value) }
        }

    /**
     * Returns null, not an empty string, when no signature has been saved, so callers can tell an
     * unset signature from an empty one.
     */
    fun getCurrentSignature(): String? =
        SharedPreference.getPreferences().getString("CURRENT_SIGNATURE", null)

    fun setCurrentSignature(signature: String) {
        SharedPreference.getPreferences().edit { putString("CURRENT_SIGNATURE", signature) }
    }

    /**
     * Stored separately from languageSelected; nothing here keeps the two in step.
     */
    var selectedLanguagePosition: Int
        get() = SharedPreference.getPreferences().getInt("SELECTED_LANGUAGE_POSITION", 0)
        set(pos) {
            SharedPreference.getPreferences().edit { putInt("SELECTED_LANGUAGE_POSITION", pos) }
        }

    /**
     * With nothing stored, the fallback is built from the device locale, e.g. "en-US", or just
     * "en" when the locale has no country.
     */
    var languageSelected: String
        get() = SharedPreference.getPreferences().getString("LANGUAGE_SELECTED", defaultLanguageSelected)!!
        set(languageSelected) {
            SharedPreference.getPreferences().edit { putString("LANGUAGE_SELECTED", languageSelected) }
        }

    // Device language, with the country appended as "-XX" when the locale has one
    private val defaultLanguageSelected: String
        get() =
            "${Locale.getDefault().language}${if (TextUtils.isEmpty(Locale.getDefault().country)) "" else "-${Locale.getDefault().country}"}"

    /**
     * One-way flag: only setShowCaseDetail writes it, and only ever as true.
     */
    val isShowCaseDetail: Boolean
        get() = SharedPreference.getPreferences().getBoolean("SHOW_CASE_DETAIL", false)

    fun setShowCaseDetail() {
        SharedPreference.getPreferences().edit { putBoolean("SHOW_CASE_DETAIL", true) }
    }

    /**
     * Holds the JSON of the key-to-path map managed by the members below; empty string when unset.
     */
    fun getPathSaveAttachFiles(): String? =
        SharedPreference.getPreferences().getString("PATH_SAVE_ATTACH_FILES", "")

    fun setPathSaveAttachFiles(paths: String) {
        SharedPreference.getPreferences().edit().putString("PATH_SAVE_ATTACH_FILES", paths).apply()
    }

    /**
     * Parses the stored JSON on every access and returns a new map. Blank or missing JSON, or JSON
     * that parses to null, gives an empty map. Malformed JSON is not caught here, so Gson's
     * exception reaches the caller.
     */
    private val pathSaveAttachFilesMap: HashMap<String, String>
        get() {
            var maps: HashMap<String, String>? = null
            val strPathSaveAttachFiles = getPathSaveAttachFiles()
            if (!strPathSaveAttachFiles.isNullOrBlank()) {
                val type = object : TypeToken<HashMap<String, String>>() {}.type
                maps = Gson().fromJson<HashMap<String, String>>(strPathSaveAttachFiles, type)
            }
            if (maps == null) maps = HashMap()
            return maps
        }

    fun setPathSaveAttachFilesMap(maps: HashMap<String, String>) {
        setPathSaveAttachFiles(Gson().toJson(maps))
    }

    /**
     * Loads the whole map, sets one entry, and rewrites the whole JSON. A null path is stored as
     * "", so putPathSaveAttachFile("a", null) followed by getPathSaveAttachFile("a") gives "".
     */
    fun putPathSaveAttachFile(key: String, pathSave: String?) {
        val maps = pathSaveAttachFilesMap
        maps[key] = pathSave ?: ""
        setPathSaveAttachFilesMap(maps)
    }

    /**
     * Returns the saved path, or "" when the key is absent; an absent key and a path stored as ""
     * look the same to callers.
     */
    fun getPathSaveAttachFile(key: String): String {
        pathSaveAttachFilesMap
        val maps = pathSaveAttachFilesMap
        if (maps.isNotEmpty()) {
            if (maps.containsKey(key)) {
                // containsKey has just confirmed the key, and putPathSaveAttachFile never stores
                // null, so the !! holds for entries written through this object.
                return maps[key]!!
            }
        }
        return ""
    }

    val isFirstOpenApp: Boolean
        get() = SharedPreference.getPreferences().getBoolean("KEY_FIRST_OPEN_APP", true)

    /**
     * Writes only while the flag is still true, so calls after the first do nothing.
     */
    fun setFirstOpenDone() {
        if (isFirstOpenApp) {
            SharedPreference.getPreferences().edit { putBoolean("KEY_FIRST_OPEN_APP", false).apply() }
        }
    }

    val isFirstOpenMain: Boolean
        get() = SharedPreference.getPreferences().getBoolean("KEY_FIRST_OPEN_MAIN", true)

    /**
     * Same one-time pattern as setFirstOpenDone, applied to the main-screen flag.
     */
    fun setFirstOpenMainDone() {
        if (isFirstOpenMain) {
            SharedPreference.getPreferences().edit { putBoolean("KEY_FIRST_OPEN_MAIN", false).apply() }
        }
    }

    /**
     * Defaults to false until a value is stored.
     */
    var isGrantAutomanagerChinaDevice: Boolean
        set(value) {
            SharedPreference.getPreferences().edit().putBoolean("STATE_GRANT_AUTOMANAGER_CHINA_DEVICE", value).apply()
        }
        get() = SharedPreference.getPreferences().getBoolean("STATE_GRANT_AUTOMANAGER_CHINA_DEVICE", false)

    /**
     * Stored as one string; how the ids are encoded in it is left to callers.
     */
    fun getListPushId(): String? =
        SharedPreference.getPreferences().getString("KEY_LIST_PUSH_ID", "")

    fun setListPushId(value: String) {
        SharedPreference.getPreferences().edit().putString("KEY_LIST_PUSH_ID", value).apply()
    }

    fun getInformedEmailIds(): String? =
        SharedPreference.getPreferences().getString("KEY_INFORMED_EMAIL_IDS", "")

    fun setInformedEmailIds(value: String) {
        SharedPreference.getPreferences().edit().putString("KEY_INFORMED_EMAIL_IDS", value).apply()
    }

    /**
     * Raw access to any string key, including keys the named members use; returns null when the
     * key is absent.
     */
    fun getValueForKey(key: String): String? {
        return SharedPreference.getPreferences().getString(key, null)
    }

    fun setValueForKey(key: String, value: String) {
        SharedPreference.getPreferences().edit { putString(key, value) }
    }

    var isAppPurchased: Boolean
        get() = SharedPreference.getPreferences().getBoolean("IS_APP_PURCHASED", false)
        set(value) {
            SharedPreference.getPreferences().edit { putBoolean("IS_APP_PURCHASED", value) }
        }

    /**
     * True once incrementRequestPermissionNoti has run at least twice: counts 0 and 1 give false,
     * 2 gives true.
     */
    val isRequestPermissionNotiOverLimit: Boolean
        get() {
            return countRequestPermissionNoti >= 2
        }

    /**
     * Written only by incrementRequestPermissionNoti; starts at 0.
     */
    private val countRequestPermissionNoti: Int
        get() = SharedPreference.getPreferences().getInt("KEY_COUNT_REQUEST_PERMISSION_NOTI", 0)

    fun setIsShowRateApp(isShow: Boolean) {
        SharedPreference.getPreferences().edit { putBoolean("KEY_IS_SHOW_RATE_APP", isShow) }
    }

    /**
     * Defaults to true, so the discount period counts as active until
     * setInDiscountPeriodTime(false) is called.
     */
    fun isInDiscountPeriodTime(): Boolean {
        val isInDiscountPeriodTime = SharedPreference.getPreferences().getBoolean("KEY_IN_DISCOUNT_PERIOD_TIME", true)
        return isInDiscountPeriodTime
    }

    fun setInDiscountPeriodTime(inDiscountPeriodTime: Boolean) {
        SharedPreference.getPreferences().edit { putBoolean("KEY_IN_DISCOUNT_PERIOD_TIME", inDiscountPeriodTime) }
    }

    /**
     * Stored exactly as given; no format is checked here, and a missing value reads as "".
     */
    var startTimeSaleOff: String
        get() {
            return SharedPreference.getPreferences().getString("KEY_START_TIME_SALE_OFF", "") ?: ""
        }
        set(startTimeSaleOff) {
            SharedPreference.getPreferences().edit { putString("KEY_START_TIME_SALE_OFF", startTimeSaleOff) }
        }

    fun setShowPermission(current: Long) {
        SharedPreference.getPreferences().edit { putLong("KEY_SHOW_PERMISSION", current) }
    }

    @JvmStatic
    fun setShowContinuously(showContinuously: Boolean) {
        SharedPreference.getPreferences().edit { putBoolean("KEY_SHOW_CONTINUOUSLY", showContinuously) }
    }

    @JvmStatic
    fun isShowContinuously(): Boolean {
        val showContinuously = SharedPreference.getPreferences().getBoolean("KEY_SHOW_CONTINUOUSLY", true)
        return showContinuously
    }

    // Stored value is never below 3
    @JvmStatic
    fun setCounterTimeRewardInter(value: Long) {
        // For example, setCounterTimeRewardInter(1) stores 3, while setCounterTimeRewardInter(10)
        // stores 10.
        SharedPreference.getPreferences().edit { putLong("KEY_COUNTER_TIME_REWARD_INTER", maxOf(3L, value)) }
    }

    fun setDelayTimeClosePermission(time: Long) {
        SharedPreference.getPreferences().edit { putLong("KEY_DELAY_TIME_CLOSE_PERMISSION", time) }
    }

    /**
     * Reads the current count and writes it back plus one; this feeds
     * isRequestPermissionNotiOverLimit.
     */
    fun incrementRequestPermissionNoti() {
        val count = countRequestPermissionNoti
        SharedPreference.getPreferences().edit { putInt("KEY_COUNT_REQUEST_PERMISSION_NOTI", count + 1) }
    }

    var accountId: String
        get() {
            val accountId = SharedPreference.getPreferences().getString("ACCOUNT_ID", "") ?: ""
            return accountId
        }
        set(accountId) {
            SharedPreference.getPreferences().edit { putString("ACCOUNT_ID", accountId) }
        }

    /**
     * Starts at 1 when unset, so the first shouldShowPremiumAd check sees 1.
     */
    private fun getCountShowPremium(): Int {
        return SharedPreference.getPreferences().getInt("KEY_COUNT_SHOW_PREMIUM", 1)
    }

    private fun setCountShowPremium(countShowPremium: Int) {
        SharedPreference.getPreferences().edit { putInt("KEY_COUNT_SHOW_PREMIUM", countShowPremium) }
    }

    // Counts every call; true on every interval-th call for users without an entitlement
    val shouldShowPremiumAd: Boolean
        get() = getCountShowPremium().let {
            // The counter advances before the check, even when the user is entitled or no ad
            // results.
            setCountShowPremium(it + 1)
            val interval = SharedPreference.getUserInfo().frequencyShowPremium()
            // Tests the value from before the increment. With interval 3 and a fresh counter,
            // successive calls see 1, 2, 3, 4…, so the third call is the first to return true. An
            // interval of 0 would make the Int % throw ArithmeticException.
            !EntitlementControl.instance.isEntitled() && it % interval == 0
        }

    /**
     * Defaults to false until a value is stored; the main-screen flag below is kept under a
     * separate key.
     */
    var isUsingCollapsibleBannerAdmob:
            Boolean

        get() {
            val boolean =
                SharedPreference.getPreferences().getBoolean("KEY_USING_COLLAPSIBLE_BANNER_ADMOB", false)
            return boolean
        }

        set(isUsingCollapsibleBannerAdmob) {
            SharedPreference.getPreferences()
                .edit { putBoolean("KEY_USING_COLLAPSIBLE_BANNER_ADMOB", isUsingCollapsibleBannerAdmob) }
        }

    var isUsingCollapsibleBannerAdmobMain:
            Boolean

        get() {
            val boolean =
                SharedPreference.getPreferences().getBoolean("KEY_USING_COLLAPSIBLE_BANNER_ADMOB_MAIN", false)
            return boolean
        }

        set(isUsingCollapsibleBannerAdmob) {
            SharedPreference.getPreferences()
                .edit { putBoolean("KEY_USING_COLLAPSIBLE_BANNER_ADMOB_MAIN", isUsingCollapsibleBannerAdmob) }
        }

    /**
     * Running total of credits earned by watching ads. It is shared by all four AI features and
     * never decremented here.
     */
    private fun getCountUseFreeAiByWatchAds(): Long {
        return SharedPreference.getPreferences().getLong("KEY_COUNT_USE_FREE_AI_BY_WATCH_ADS", 0)
    }

    /**
     * Adds value, 3 by default, to the ad credit total; two default calls raise it from 0 to 6.
     */
    fun addFreeAiByWatchAds(value: Long = 3) {
        SharedPreference.getPreferences()
            .edit { putLong("KEY_COUNT_USE_FREE_AI_BY_WATCH_ADS", getCountUseFreeAiByWatchAds() + value) }
    }

    /**
     * Base free allowance, default 1, counted separately by each of the four features.
     */
    var numberOfFreeAi: Long
        get() {
            return SharedPreference.getPreferences().getLong("KEY_NUMBER_OF_FREE_AI", 1)
        }
        set(number) {
            SharedPreference.getPreferences().edit { putLong("KEY_NUMBER_OF_FREE_AI", number) }
        }

    /**
     * Uses of free spell check so far; only getTryUseFreeSpellCheck increments it.
     */
    @JvmStatic
    var countFreeSpellCheck: Long
        get() {
            return SharedPreference.getPreferences().getLong("KEY_COUNT_FREE_SPELL_CHECK", 0)
        }
        set(value) {
            SharedPreference.getPreferences().edit { putLong("KEY_COUNT_FREE_SPELL_CHECK", value) }
        }

    @JvmStatic
    var countFreeSummarize: Long
        get() {
            return SharedPreference.getPreferences().getLong("KEY_COUNT_FREE_SUMMARIZE", 0)
        }
        set(value) {
            SharedPreference.getPreferences().edit { putLong("KEY_COUNT_FREE_SUMMARIZE", value) }
        }

    @JvmStatic
    var countFreeTranslate: Long
        get() {
            return SharedPreference.getPreferences().getLong("KEY_COUNT_FREE_TRANSLATE", 0)
        }
        set(value) {
            SharedPreference.getPreferences().edit { putLong("KEY_COUNT_FREE_TRANSLATE", value) }
        }

    @JvmStatic
    var countFreeWriteEmail: Long
        get() {
            return SharedPreference.getPreferences().getLong("KEY_COUNT_FREE_WRITE_EMAIL", 0)
        }
        set(value) {
            SharedPreference.getPreferences().edit { putLong("KEY_COUNT_FREE_WRITE_EMAIL", value) }
        }

    /**
     * Grants a use while numberOfFreeAi + ad credits - uses > 0. For example, 1 + 3 - 3 = 1 grants
     * the use and raises the count to 4; after that 1 + 3 - 4 = 0 denies. A denied call leaves the
     * count unchanged.
     */
    fun getTryUseFreeSpellCheck(): Boolean {
        val canUse = numberOfFreeAi + getCountUseFreeAiByWatchAds() - countFreeSpellCheck > 0
        if (canUse) countFreeSpellCheck += 1
        return canUse
    }

    /**
     * Same check as getTryUseFreeSpellCheck, counted in countFreeSummarize.
     */
    fun getTryUseFreeSummarize(): Boolean {
        val canUse = numberOfFreeAi + getCountUseFreeAiByWatchAds() - countFreeSummarize > 0
        if (canUse) countFreeSummarize += 1
        return canUse
    }

    /**
     * Same check as getTryUseFreeSpellCheck, counted in countFreeTranslate.
     */
    fun getTryUseFreeTranslate(): Boolean {
        val canUse = numberOfFreeAi + getCountUseFreeAiByWatchAds() - countFreeTranslate > 0
        if (canUse) countFreeTranslate += 1
        return canUse
    }

    /**
     * Same check as getTryUseFreeSpellCheck, counted in countFreeWriteEmail.
     */
    fun getTryUseFreeWriteEmail(): Boolean {
        val canUse = numberOfFreeAi + getCountUseFreeAiByWatchAds() - countFreeWriteEmail > 0
        if (canUse) countFreeWriteEmail += 1
        return canUse
    }
}
