/*
 * Keeps the app's persisted settings in one Android SharedPreferences file named
 * "Email_Preference", which initPreferences opens and stores in a shared field that every accessor
 * reaches through getPreferences. Most members are get/set pairs over a single key with a fixed
 * default, and writes go through edit() followed by apply(). A few carry logic: counters that
 * decide when a prompt shows, an Account and a map of attachment save paths kept as Gson JSON
 * strings, and per-email sign-in configs read under a derived key. initPreferences has to run
 * before any other member is used.
 */
package com.dorrora.quicklogin.emailonline.utils

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorrora.quicklogin.emailonline.data.entity.Account
import com.dorrora.quicklogin.emailonline.data.entity.SignInConfigs
import com.dorrora.quicklogin.emailonline.helpers.EmailKeyGenerator
import java.util.Locale

object SharedPreference {

    /**
     * Holds the single shared store for the whole process. It stays null until initPreferences
     * assigns it.
     */
    private var preferences: SharedPreferences? = null

    private const val ENABLE_NOTIFY_NEW_MAIL = "ENABLE_NOTIFY_NEW_MAIL"
    private const val STATE_GRANT_AUTOMANAGER_CHINA_DEVICE = "STATE_GRANT_AUTOMANAGER_CHINA_DEVICE"
    private const val COUNT_TIME_SHOW_WARNING_AUTOMANAGER_CHINA_DEVICE = "COUNT_TIME_SHOW_WARNING_AUTOMANAGER_CHINA_DEVICE"
    private const val KEY_COUNT_REQUEST_PERMISSION_NOTI = "KEY_COUNT_REQUEST_PERMISSION_NOTI"
    private const val KEY_COUNT_EXIT_APP = "KEY_COUNT_EXIT_APP"
    private const val KEY_USER_ALREADY_RATED_APP = "KEY_USER_ALREADY_RATED_APP"
    private const val KEY_IS_SHOW_RATE_APP = "KEY_IS_SHOW_RATE_APP"
    private const val KEY_COUNT_SHOW_PREMIUM = "KEY_COUNT_SHOW_PREMIUM"
    private const val KEY_SHOW_GMAIL = "KEY_SHOW_GMAIL"
    private const val KEY_FIRST_OPEN_APP = "KEY_FIRST_OPEN_APP"
    private const val KEY_FIRST_OPEN_MAIN = "KEY_FIRST_OPEN_MAIN"
    private const val KEY_NUMBER_OF_FREE_AI = "KEY_NUMBER_OF_FREE_AI"
    private const val KEY_SKULL_ID = "KEY_SKULL_ID"
    private const val IS_APP_PURCHASED = "IS_APP_PURCHASED"
    private const val CURRENT_ACCOUNT = "CURRENT_ACCOUNT"
    private const val CURRENT_ACCOUNT_EMAIL = "CURRENT_ACCOUNT_EMAIL"
    private const val CURRENT_SIGNATURE = "CURRENT_SIGNATURE"
    private const val PATH_SAVE_ATTACH_FILES = "PATH_SAVE_ATTACH_FILES"
    private const val NEW_MAIL_RECEIVED = "NEW_MAIL_RECEIVED"
    private const val KEY_INFORMED_EMAIL_IDS = "KEY_INFORMED_EMAIL_IDS"
    private const val KEY_LIST_PUSH_ID = "KEY_LIST_PUSH_ID"
    private const val CONFIG_SIGN_IN = "CONFIG_SIGN_IN"
    private const val DONT_ASK_CONFIRM_DELETE = "DONT_ASK_CONFIRM_DELETE"
    private const val DONT_ASK_CONFIRM_SPAM = "DONT_ASK_CONFIRM_SPAM"
    private const val KEY_USING_COLLAPSIBLE_BANNER_ADMOB = "KEY_USING_COLLAPSIBLE_BANNER_ADMOB"
    private const val KEY_USING_COLLAPSIBLE_BANNER_ADMOB_MAIN = "KEY_USING_COLLAPSIBLE_BANNER_ADMOB_MAIN"
    private const val LANGUAGE_SELECTED = "LANGUAGE_SELECTED"
    private const val SELECTED_LANGUAGE_POSITION = "SELECTED_LANGUAGE_POSITION"
    private const val SHOW_CASE_DETAIL = "SHOW_CASE_DETAIL"

    /**
     * The !! throws a NullPointerException if initPreferences has not run yet, so every getter and
     * setter below has that as a precondition.
     */
    fun getPreferences(): SharedPreferences = preferences!!

    /**
     * The file is opened only while the field is unset, so later calls keep the first store,
     * whatever Context they pass in.
     */
    fun initPreferences(context: Context) {
        if (preferences.isNull()) {
            preferences = context.getSharedPreferences("Email_Preference", Context.MODE_PRIVATE)
        }
    }

    /**
     * Defaults to true, so new-mail notifications count as enabled until something stores false.
     */
    fun isEnableNotifyNewMail(): Boolean = getPreferences().getBoolean(ENABLE_NOTIFY_NEW_MAIL, true)

    fun setEnableNotifyNewMail(isEnable: Boolean) {
        val editor = getPreferences().edit()
        editor.putBoolean(ENABLE_NOTIFY_NEW_MAIL, isEnable)
        editor.apply()
    }

    /**
     * The argument is only the fallback returned when nothing has been stored yet. Once
     * setGrantAutomanagerChinaDevice has written a value, the stored value wins.
     */
    fun isGrantAutomanagerChinaDevice(isGrant: Boolean) =
        getPreferences().getBoolean(STATE_GRANT_AUTOMANAGER_CHINA_DEVICE, isGrant)

    fun setGrantAutomanagerChinaDevice(isGrant: Boolean) {
        getPreferences().edit().putBoolean(STATE_GRANT_AUTOMANAGER_CHINA_DEVICE, isGrant).apply()
    }

    fun getCountTimeShowWarningAutomanagerChinaDevice() =
        getPreferences().getInt(COUNT_TIME_SHOW_WARNING_AUTOMANAGER_CHINA_DEVICE, 0)

    fun setCountTimeShowWarningAutomanagerChinaDevice(count: Int) {
        val editor = getPreferences().edit()
        editor.putInt(COUNT_TIME_SHOW_WARNING_AUTOMANAGER_CHINA_DEVICE, count)
        editor.apply()
    }

    fun setDontAskConfirmDelete(value: Boolean) {
        getPreferences().edit().putBoolean(DONT_ASK_CONFIRM_DELETE, value).apply()
    }

    fun isDontAskConfirmDelete(): Boolean = getPreferences().getBoolean(DONT_ASK_CONFIRM_DELETE, false)

    fun setDontAskConfirmSpam(value: Boolean) {
        getPreferences().edit().putBoolean(DONT_ASK_CONFIRM_SPAM, value).apply()
    }

    fun isDontAskConfirmSpam(): Boolean = getPreferences().getBoolean(DONT_ASK_CONFIRM_SPAM, false)

    /**
     * Only ever writes true. Nothing in this object reads the key back or clears it.
     */
    fun setUserAlreadyRatedApp() {
        val editor = getPreferences().edit()
        editor.putBoolean(KEY_USER_ALREADY_RATED_APP, true)
        editor.apply()
    }

    private fun getCountRequestPermissionNoti() = getPreferences().getInt(KEY_COUNT_REQUEST_PERMISSION_NOTI, 0)

    /**
     * Reads the current count and writes count + 1 in a separate edit. apply() updates the
     * in-memory map right away, so the next read already sees the new value.
     */
    fun incrementRequestPermissionNotiCount() {
        val currentCount = getCountRequestPermissionNoti()
        val editor = getPreferences().edit()
        editor.putInt(KEY_COUNT_REQUEST_PERMISSION_NOTI, currentCount + 1)
        editor.apply()
    }

    /**
     * Starts at 0, so this becomes true only after incrementRequestPermissionNotiCount has run at
     * least twice. For example, counts 0 and 1 give false, and 2 gives true.
     */
    fun shouldShowPermissionNoti(): Boolean {
        return getCountRequestPermissionNoti() >= 2
    }

    fun getCountExitApp() = getPreferences().getLong(KEY_COUNT_EXIT_APP, 0)

    fun setCountExitApp(count: Long) {
        val editor = getPreferences().edit()
        editor.putLong(KEY_COUNT_EXIT_APP, count)
        editor.apply()
    }

    /**
     * Defaults to true until setShowRateApp stores false.
     */
    fun isShowRateApp(): Boolean = getPreferences().getBoolean(KEY_IS_SHOW_RATE_APP, true)

    fun setShowRateApp(isShowRateApp: Boolean) {
        val editor = getPreferences().edit()
        editor.putBoolean(KEY_IS_SHOW_RATE_APP, isShowRateApp)
        editor.apply()
    }

    /**
     * The counter starts at 1, not 0, and this changes which calls succeed in
     * shouldShowPremiumPrompt.
     */
    private fun getCountShowPremium(): Int = getPreferences().getInt(KEY_COUNT_SHOW_PREMIUM, 1)

    private fun setCountShowPremium(value: Int) {
        val editor = getPreferences().edit()
        editor.putInt(KEY_COUNT_SHOW_PREMIUM, value)
        editor.apply()
    }

    /**
     * Every call advances the counter, whether or not it returns true, so the method is not a pure
     * query. Successive calls read 1, 2, 3, 4, … and return true only on the fourth, eighth,
     * twelfth and later calls, because the value read before the increment has to be divisible by
     * 4.
     */
    fun shouldShowPremiumPrompt(): Boolean {
        val count = getCountShowPremium()
        setCountShowPremium(count + 1)
        return count % 4 == 0
    }

    fun setShowGmail(isShowGmail: Boolean) {
        val editor = getPreferences().edit()
        editor.putBoolean(KEY_SHOW_GMAIL, isShowGmail)
        editor.apply()
    }

    fun isFirstOpenApp(): Boolean = getPreferences().getBoolean(KEY_FIRST_OPEN_APP, true)

    /**
     * Writes false only when the flag is still true, so calls after the first do no work.
     */
    fun markFirstOpenAppDone() {
        if (isFirstOpenApp()) {
            val editor = getPreferences().edit()
            editor.putBoolean(KEY_FIRST_OPEN_APP, false).apply()
            editor.apply()
        }
    }

    fun isFirstOpenMain(): Boolean = getPreferences().getBoolean(KEY_FIRST_OPEN_MAIN, true)

    fun markFirstOpenMainDone() {
        if (isFirstOpenMain()) {
            val editor = getPreferences().edit()
            editor.putBoolean(KEY_FIRST_OPEN_MAIN, false).apply()
            editor.apply()
        }
    }

    fun setNumberOfFreeAi(count: Long) {
        val editor = getPreferences().edit()
        editor.putLong(KEY_NUMBER_OF_FREE_AI, count)
        editor.apply()
    }

    /**
     * The getter is typed nullable, but the default is an empty string, so an unset key gives ""
     * rather than null.
     */
    fun getSkullId(): String? = getPreferences().getString(KEY_SKULL_ID, "")

    fun setSkullId(sku: String) {
        val editor = getPreferences().edit()
        editor.putString(KEY_SKULL_ID, sku)
        editor.apply()
    }

    fun isAppPurchased(): Boolean = getPreferences().getBoolean(IS_APP_PURCHASED, false)

    fun setAppPurchased(isPurchased: Boolean) {
        val editor = getPreferences().edit()
        editor.putBoolean(IS_APP_PURCHASED, isPurchased)
        editor.apply()
    }

    /**
     * An absent or empty entry gives a fresh Account() instead of null. Any other stored text is
     * parsed with Gson, which throws if the JSON is malformed.
     */
    fun getCurrentAccount(): Account {
        val strData = getPreferences().getString(CURRENT_ACCOUNT, "")
        if (strData.isNullOrEmpty()) {
            return Account()
        }
        val type = object : TypeToken<Account>() {}.type
        return Gson().fromJson(strData, type)
    }

    /**
     * A null account returns early and leaves the previously stored account untouched, so this
     * cannot clear the entry.
     */
    fun setCurrentAccount(account: Account?) {
        if (account == null) {
            return
        }
        val strData = Gson().toJson(account)
        val editor = getPreferences().edit()
        editor.putString(CURRENT_ACCOUNT, strData)
        editor.apply()
    }

    /**
     * The !! relies on the non-null "" default, so an unset key gives "".
     */
    fun getCurrentAccountEmail(): String {
        val currentAccountEmail = getPreferences().getString(CURRENT_ACCOUNT_EMAIL, "")
        return currentAccountEmail!!
    }

    fun setCurrentAccountEmail(accMail: String) {
        getPreferences().edit().putString(CURRENT_ACCOUNT_EMAIL, accMail).apply()
    }

    /**
     * The caller picks the raw key, and it lives in the same file as every constant key above. The
     * default is null, so a missing signature gives null rather than "".
     */
    fun getSignatureByKey(key: String): String? = getPreferences().getString(key, null)

    fun setSignatureForKey(key: String, signature: String) {
        val editor = getPreferences().edit()
        editor.putString(key, signature)
        editor.apply()
    }

    /**
     * Reads the CURRENT_SIGNATURE entry through getSignatureByKey, so it also gives null when
     * unset.
     */
    fun getCurrentSignature(): String? {
        var key = CURRENT_SIGNATURE
        return getSignatureByKey(key)
    }

    fun setCurrentSignature(signature: String) {
        val key = CURRENT_SIGNATURE
        val editor = getPreferences().edit()
        editor.putString(key, signature)
        editor.apply()
    }

    fun isNewMailReceived(): Boolean = getPreferences().getBoolean(NEW_MAIL_RECEIVED, false)

    fun setNewMailReceived(isReceived: Boolean) {
        val editor = getPreferences().edit()
        editor.putBoolean(NEW_MAIL_RECEIVED, isReceived)
        editor.apply()
    }

    /**
     * Turns the JSON string from getPathSaveAttachFiles back into a map. A null, empty or blank
     * string gives an empty map, and so does JSON that Gson parses to null, so callers always
     * receive a map they can change.
     */
    private fun getPathSaveAttachFilesMap(): HashMap<String, String> {
        var map: HashMap<String, String>? = null
        val strMap = getPathSaveAttachFiles()
        if (strMap.isNullOrBlank().not()) {
            val type = object : TypeToken<HashMap<String, String>>() {}.type
            map = Gson().fromJson(strMap, type)
        }
        return map ?: HashMap()
    }

    fun setPathSaveAttachFilesMap(maps: HashMap<String, String>) {
        setPathSaveAttachFiles(Gson().toJson(maps))
    }

    /**
     * The literal key spelled here is the same string as PATH_SAVE_ATTACH_FILES, which
     * getPathSaveAttachFiles reads.
     */
    fun setPathSaveAttachFiles(paths: String) {
        getPreferences().edit().putString("PATH_SAVE_ATTACH_FILES", paths).apply()
    }

    /**
     * Read-modify-write over the whole JSON map: it loads every entry, replaces one, and
     * re-serializes them all. A null path is stored as "". For example, {"a":"/x"} with ("b",
     * null) becomes {"a":"/x","b":""}.
     */
    fun putPathSaveAttachFile(key: String, path: String?) {
        val currentMap = getPathSaveAttachFilesMap()
        currentMap[key] = path ?: ""
        setPathSaveAttachFilesMap(currentMap)
    }

    /**
     * Returns the raw stored string, "" when unset. Its format is decided by whoever calls
     * setInformedEmailIds.
     */
    fun getInformedEmailIds(): String? {
        return getPreferences().getString(KEY_INFORMED_EMAIL_IDS, "")
    }

    fun setInformedEmailIds(value: String) {
        getPreferences().edit().putString(KEY_INFORMED_EMAIL_IDS, value).apply()
    }

    /**
     * Same pattern as getInformedEmailIds: an opaque string that defaults to "".
     */
    fun getListPushId(): String? {
        return getPreferences().getString(KEY_LIST_PUSH_ID, "")
    }

    fun setListPushId(value: String) {
        getPreferences().edit().putString(KEY_LIST_PUSH_ID, value).apply()
    }

    fun getPathSaveAttachFiles(): String? {
        val paths = getPreferences().getString(PATH_SAVE_ATTACH_FILES, "")
        return paths
    }

    /**
     * Gives "" both for a missing key and for a key stored with a null path, so callers cannot
     * tell the two apart. The !! holds because the map's values are non-null Strings and
     * containsKey was checked first.
     */
    fun getPathSaveAttachFile(key: String): String {
        getPathSaveAttachFilesMap()
        val pathsMap = getPathSaveAttachFilesMap()
        if (pathsMap.isEmpty()) {
            return ""
        }
        if (pathsMap.containsKey(key)) {
            return pathsMap[key]!!
        }
        return ""
    }

    /**
     * The key is CONFIG_SIGN_IN followed by EmailKeyGenerator.generateKey(email), so each address
     * has its own entry. An absent or empty entry gives null, and nothing in this object writes
     * these entries.
     */
    fun getSignInConfigs(email: String): SignInConfigs? {
        val key = CONFIG_SIGN_IN + EmailKeyGenerator.generateKey(email)
        val data = getPreferences().getString(key, "")
        if (data.isNullOrEmpty()) return null
        val type = object : TypeToken<SignInConfigs>() {}.type
        return Gson().fromJson(data, type)
    }

    /**
     * Defaults to true when no value has been stored.
     */
    fun isUsingCollapsibleBannerAdmob() =
        getPreferences().getBoolean(
            KEY_USING_COLLAPSIBLE_BANNER_ADMOB,
            true
        )

    fun setUsingCollapsibleBannerAdmob(value: Boolean) {
        val editor = getPreferences().edit()
        editor.putBoolean(KEY_USING_COLLAPSIBLE_BANNER_ADMOB, value)
        editor.apply()
    }

    /**
     * A separate flag from isUsingCollapsibleBannerAdmob with its own key. It also defaults to
     * true.
     */
    fun isUsingCollapsibleBannerAdmobMain() =
        getPreferences().getBoolean(
            KEY_USING_COLLAPSIBLE_BANNER_ADMOB_MAIN,
            true
        )

    fun setUsingCollapsibleBannerAdmobMain(value: Boolean) {
        val editor = getPreferences().edit()
        editor.putBoolean(KEY_USING_COLLAPSIBLE_BANNER_ADMOB_MAIN, value)
        editor.apply()
    }

    /**
     * When nothing is stored, the fallback is built from the device's default locale as language
     * plus "-country", or the language alone when the country is empty. For example, English in
     * the US gives "en-US". The non-null default is what makes the !! hold for an unset key.
     */
    fun getLanguageSelected(): String {
        val language = Locale.getDefault().language
        val country =
            if (TextUtils.isEmpty(Locale.getDefault().country)) "" else "-" + Locale.getDefault().country
        val value = language + country
        return getPreferences().getString(LANGUAGE_SELECTED, value)!!
    }

    fun setLanguageSelected(languageSelected: String) {
        getPreferences().edit().putString(LANGUAGE_SELECTED, languageSelected).apply()
    }


    /**
     * Defaults to 0. Nothing here keeps this index in step with the code stored by
     * setLanguageSelected, so callers update both.
     */
    fun getSelectedLanguagePosition(): Int {
        return getPreferences().getInt(SELECTED_LANGUAGE_POSITION, 0)
    }

    fun setSelectedLanguagePosition(value: Int) {
        val editor = getPreferences().edit()
        editor.putInt(SELECTED_LANGUAGE_POSITION, value)
        editor.apply()
    }


    /**
     * Starts false, and markShowCaseDetailShown only ever sets it to true, so once set it stays
     * set.
     */
    fun isShowCaseDetail(): Boolean = getPreferences().getBoolean(SHOW_CASE_DETAIL, false)

    fun markShowCaseDetailShown() {
        val editor = getPreferences().edit()
        editor.putBoolean(SHOW_CASE_DETAIL, true)
        editor.apply()
    }
}
