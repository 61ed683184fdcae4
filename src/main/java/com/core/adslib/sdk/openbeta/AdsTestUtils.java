/*
 * Central ad configuration helper. Each getter returns a fixed value while the static testMode
 * flag is on, and otherwise a value from LoggerSync. Click counters, reset timestamps and
 * open-beta flags are kept under fixed SharedHelper keys. Ad requests get a max_ad_content_rating
 * extra taken from the stored UappsInfo, and in test mode the hashed ANDROID_ID is first
 * registered as a test device. checkTimeResetIfNeed clears the stored click count when the reset
 * interval has passed or the server string changed, and isClickAdsAllowed compares that count with
 * the allowed limit.
 */
package com.core.adslib.sdk.openbeta;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.core.adslib.sdk.important.EntitlementControl;
import com.core.adslib.sdk.important.SharedPreference;
import com.core.adslib.sdk.important.UserInfoKt;
import com.core.support.baselib.LoggerSync;
import com.core.support.baselib.SharedHelper;
import com.core.support.baselib.UappsInfo;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

//Cấu hình Ads
public class AdsTestUtils {
    /**
     * Read on every call by the getters, so the test-mode branches are taken until
     * setTestMode(false) is called.
     */
    private static boolean testMode = true;
    /**
     * Matched against the upper-cased network country ISO in isUserInEuCountry; the list is raw,
     * so contains accepts any Object.
     */
    public static final List euCountryCodes = Arrays.asList("AT", "BE", "BG", "CY", "CZ", "DE", "DK", "EE", "ES", "FI", "FR", "GR", "HR", "HU", "IE", "IT", "LT", "LU", "LV", "MT", "NL", "PL", "PT", "RO", "SE", "SI", "SK", "UK", "GB");
    /**
     * Set to the current wall-clock millis each time checkTimeResetIfNeed runs.
     */
    private static long lastCheckTime;

    /***Remote Logger ****/

    public static int getSplashDelay(Context context) {
        // Entitled users get a fixed 3 whatever testMode says; others get the remote splash delay.
        return isEntitled(context) ? 3 : com.core.support.baselib.LoggerSync.getSplash_delay(context);
    }

    public static List<String> getTestDeviceIds(Context context) {
        // The upper-cased MD5 hex of ANDROID_ID is the form registered as a test device id in the
        // request builders below.
        return Collections.singletonList(md5(Settings.Secure.getString(context.getContentResolver(), "android_id")).toUpperCase());
    }

    public static long getTimeReloadApi(Context context) {
        return testMode ? 10 : com.core.support.baselib.LoggerSync.getTime_reload_api(context);
    }

    public static long getTimeResetClickAds(Context context) {
        // Multiplied by 60000 in checkTimeResetIfNeed to turn these minutes into millis.
        return testMode ? 10 : com.core.support.baselib.LoggerSync.getTime_reset_click_ads(context); //minute
    }

    public static String getTimeServerCurrent(Context context) {
        return testMode ? "20210225" : com.core.support.baselib.LoggerSync.getTime_server_current(context);
    }

    public static int getTimedelayAppOpenAds(Context context) {
        return testMode ? 240 : com.core.support.baselib.LoggerSync.getTimedelay_app_open_ads(context);
    }

    public static int getTimedelayAppopenResume(Context context) {
        return testMode ? 5 : com.core.support.baselib.LoggerSync.getTimedelay_appopen_resume(context);
    }

    public static boolean isUserInEuCountry(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The registered operator's country ISO, upper-cased before lookup so that a lower-case
        // value such as "de" still matches.
        String country = tm.getNetworkCountryIso();
        return euCountryCodes.contains(country.toUpperCase());
    }

    public static String md5(final String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest
                    .getInstance("MD5");
            // Uses the platform default charset to turn s into bytes, so non-ASCII input hashes
            // according to that charset.
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF widens the signed byte to 0..255, so negative bytes don't
                // produce an ffffff prefix. For example, byte -1 becomes "ff" and byte 10 becomes
                // "a", which the loop pads to "0a", giving 32 hex chars in all.
                StringBuilder h = new StringBuilder(Integer.toHexString(0xFF & aMessageDigest));
                while (h.length() < 2)
                    h.insert(0, "0");
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            logError("NoSuchAlgorithmException", e.getMessage());
            return "";
        }

    }

    public static void checkTimeResetIfNeed(Context context) {
        lastCheckTime = System.currentTimeMillis();
        // Positive once more than the reset interval has passed since the stored reset time. For
        // example, with the test interval of 10 min (600000 ms) and a reset stored at T, a check
        // at T+700000 gives 100000 > 0. With no stored time (default 0) the difference is nearly
        // the full epoch millis.
        long catCount = lastCheckTime - getTimeResetClickLocal(context) - getTimeResetClickAds(context) * 60000;
        // A mismatch between the remote server string and the locally stored one also forces a
        // reset, even when the interval has not elapsed.
        boolean catTime = getTimeServerCurrent(context).contentEquals(getTimeServerLocal(context));
        if (catCount > 0 || !catTime) {
            // Storing a new reset time and the current server string means the next call won't
            // reset again until the interval passes or the server value changes.
            setTimeResetClickLocal(context, System.currentTimeMillis());
            setCountClickLocal(context, 0);
            setCountClickOpenBeta(context, 0);
            setTimeServerLocal(context, getTimeServerCurrent(context));
            logDebug("checkTimeResetIfNeed");
        }
    }


    public static String[] getAdmobAppOpenBeta(Context context) {
        return testMode ? new String[]{"ca-app-pub-3940256099942544/9257395921"} : com.core.support.baselib.LoggerSync.getAdmobAppOpenBeta(context);
    }

    public static String getMaxAdContentRating(Context context) {
        // Falls back to "T" when there is no UappsInfo, when it holds no rating, or when reading
        // it throws.
        try {
            UappsInfo uapps = SharedHelper.getInstance(context).getUapps();
            if (uapps != null && uapps.getAdmob_fil() != null) {
                return uapps.getAdmob_fil();
            }
        } catch (Exception ignored) {
        }

        return "T";
    }

    public static boolean isShowOpenOnLaunch() {
        // Launch display is on for types 1 and 3 and resume display for types 2 and 3. Both
        // methods need AppContext.init to have run, since getInstance is null before that.
        return getShowFullOpenType(AppContext.getInstance().getContext()) == 1 || getShowFullOpenType(AppContext.getInstance().getContext()) == 3;
    }

    public static boolean isShowOpenOnResume() {
        return getShowFullOpenType(AppContext.getInstance().getContext()) == 2 || getShowFullOpenType(AppContext.getInstance().getContext()) == 3;
    }

    public static int getCheckAppopenResume(Context context) {
        // Test mode takes priority even over canShowAds. Otherwise, users who can't see ads get 0
        // before the remote value is read.
        if (testMode) {
            return 2;
        }
        if (!UserInfoKt.canShowAds(SharedPreference.INSTANCE.getUserInfo())) {
            return 0;
        }
        return com.core.support.baselib.LoggerSync.getCheck_appopen_resume(context);
    }

    public static int getCountClickAds(Context context) {
        return testMode ? 5 : com.core.support.baselib.LoggerSync.getCount_click_ads(context);
    }

    public static AdRequest createAdRequest(Context context) {
        if (isTestMode()) {
            List<String> testDeviceIds = getTestDeviceIds(context);
            RequestConfiguration configuration =
                    new RequestConfiguration.Builder()
                            .setTestDeviceIds(testDeviceIds)
                            .build();
            // MobileAds.setRequestConfiguration is global, so the test device ids apply to every
            // later request, not just this one.
            MobileAds.setRequestConfiguration(configuration);
        }
        Bundle bundle = new Bundle();
        String value = getMaxAdContentRating(context);
        bundle.putString("max_ad_content_rating", value);
        // A rating containing "MA" sends an empty extras bundle, so no rating key is set. For
        // example, "T" gives {max_ad_content_rating=T}, while "MA" gives {}.
        if (value.contains("MA")) {
            return new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, new Bundle()).build();
        }

        return new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
    }

    public static AdRequest createBannerAdRequest(Context context, boolean isResumeLoad) {
        if (testMode) {
            List<String> testDeviceIds = getTestDeviceIds(context);
            RequestConfiguration configuration =
                    new RequestConfiguration.Builder()
                            .setTestDeviceIds(testDeviceIds)
                            .build();
            MobileAds.setRequestConfiguration(configuration);
        }
        Bundle bundle = new Bundle();
        String value = getMaxAdContentRating(context);
        // Same "MA" rule as createAdRequest, but this bundle always carries collapsible=bottom as
        // well.
        if (!value.contains("MA")) {
            bundle.putString("max_ad_content_rating", value);
        }
        bundle.putString("collapsible", "bottom");
        // A fresh random collapsible_request_id is added only on non-resume loads, so resume
        // reloads send the banner extras without it.
        if (!isResumeLoad) {
            bundle.putString("collapsible_request_id", UUID.randomUUID().toString());
        }
        return new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
    }

    public static int[] getFlagAds(Context context) {
        // Test mode returns 14 entries, all set to 1.
        return testMode ? new int[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1} : com.core.support.baselib.LoggerSync.getFlag_ads_10(context);
    }

    public static boolean shouldShowExitDialog(Context context) {
        if (isTestMode()) return true;
        else
            return com.core.support.baselib.LoggerSync.getIs_show_exit_dlg(context);
    }

    public static boolean shouldShowUiUpdate(Context context) {
        return testMode ? true : com.core.support.baselib.LoggerSync.getIs_show_ui_update(context);
    }

    public static int getShowFirstOpenBeta(Context context) {
        return isTestMode() ? 1 : com.core.support.baselib.LoggerSync.getIs_showfirst_openbeta(context);
    }

    public static String[] getAdmobNativeTopHome(Context context) {
        return testMode ? new String[]{"ca-app-pub-3940256099942544/1044960115"} : com.core.support.baselib.LoggerSync.getAdmob_native_tophome3(context);
    }

    public static String[] getAdmobPopupDetail(Context context) {
        return testMode ? new String[]{"ca-app-pub-3940256099942544/1033173712"} : com.core.support.baselib.LoggerSync.getAdmob_popup_detail11(context);
    }

    public static String[] getAdmobPopupOpenApp(Context context) {
        return testMode ? new String[]{"ca-app-pub-3940256099942544/1033173712"} : com.core.support.baselib.LoggerSync.getAdmob_popup_openapp7(context);
    }

    public static String getAdmobRewardAd(Context context) {
        // Only the first remote reward unit is used, so the remote array must be non-empty.
        return testMode ? "ca-app-pub-3940256099942544/5224354917" : com.core.support.baselib.LoggerSync.getAdmob_reward10(context)[0];
    }

    /**
     * 1 : show on launch
     * 2 : show on resume
     * 3 : show on launch + on resume
     */
    public static int getShowFullOpenType(Context context) {
        // Test mode fixes the type at 2, so isShowOpenOnLaunch is false and isShowOpenOnResume is
        // true.
        return testMode ? 2 : com.core.support.baselib.LoggerSync.getShowFullOpenType(context);
    }

    private static String getTimeServerLocal(Context context) {
        // This default is compared until checkTimeResetIfNeed first stores the server string.
        return SharedHelper.getInstance(context).getStringData("time_server_local", "20200101");
    }

    private static long getTimeResetClickLocal(Context context) {
        return SharedHelper.getInstance(context).getLongData("time_reset_click_local", 0L);
    }

    public static long getTimedelayMyserver(Context context) {
        // No test-mode branch here: the value always comes from LoggerSync, as do the banner,
        // native bottom/setting and popup in-app/exit ids below.
        return com.core.support.baselib.LoggerSync.getTimedelay_myserver(context);
    }

    public static boolean isClickAdsAllowed(Context context) {
        // A null context means no click is allowed. Otherwise the stored count must stay below the
        // limit; for example, the test limit of 5 allows counts 0 to 4.
        if (context == null) return false;
        return getCountClickLocal(context) < getCountClickAds(context);
    }

    public static boolean isForceShowOpenBetaByApp(Context context) {
        // The key "FoceShowOpenBetaByApp" must match the one written by setForceShowOpenBetaByApp.
        // When nothing is stored, the default of 1 means forced.
        int value = SharedHelper.getInstance(context).getIntData("FoceShowOpenBetaByApp", 1);
        return value == 1;
    }

    public static boolean isEntitled(Context context) {
        // The context argument is not used; the result comes only from the EntitlementControl
        // singleton.
        return EntitlementControl.getInstance().hasEntitlement();
    }

    public static boolean isTestMode() {
        return testMode;
    }

    public static boolean isNewUser(Context context){
        // The default of 1 counts a user as new until setNewUserUsingApp(false) stores 0.
        return SharedHelper.getInstance(context).getIntData("NewUserUsingApp", 1) == 1;
    }

    public static void logDebug(String msg) {
        // Messages go out at error level, and only while testMode is on.
        if (testMode) Log.e("AdsUtils", msg);
    }

    public static void logDebugWithTag(String tag, String msg) {
        // Same as logDebug, under the caller's tag.
        if (testMode) Log.e(tag, msg);
    }

    public static void logError(String tag, String msg) {
        if (testMode) Log.e(tag, msg);
    }

    //lưu local theo timestamp , nếu time hệ thống hiện tại > time_reset thì bắt back camau =0
    private static void setCountClickLocal(Context context, int value) {
        SharedHelper.getInstance(context).storeInt("count_click_local", value);

    }

    private static void setCountClickOpenBeta(Context context, int value) {
        SharedHelper.getInstance(context).storeInt("count_click_openbeta", value);

    }

    public static void setCountShowOpenBeta(Context context, int value) {
        SharedHelper.getInstance(context).storeInt("count_show_openbeta", value);

    }

    public static void setForceShowOpenBetaByApp(Context context, boolean ok) {
        // Stored as 1 or 0 so that isForceShowOpenBetaByApp can read it back with getIntData.
        SharedHelper.getInstance(context).storeInt("FoceShowOpenBetaByApp", ok ? 1 : 0);
    }

    public static void setInAppPurchase(Context context, boolean ok) {
        LoggerSync.setInAppPurchase(context, ok);
    }

    public static void setTestMode(boolean on) {
        // None of the getters cache this flag, so changing it switches the test-mode branches on
        // the very next call.
        testMode = on;
    }

    public static void setNewUserUsingApp(Context context, boolean ok){
        SharedHelper.getInstance(context).storeInt("NewUserUsingApp", ok ? 1 : 0);
    }

    private static void setTimeServerLocal(Context context, String value) {
        SharedHelper.getInstance(context).storeString("time_server_local", value);
    }

    private static void setTimeResetClickLocal(Context context, long value) {
        SharedHelper.getInstance(context).storeLong("time_reset_click_local", value);
    }

    public static void setCheckUserConsent(Context context, boolean ok) {
        SharedHelper.getInstance(context).storeInt("CheckUserConsent", ok ? 1 : 0);
    }


    public static String[] getAdmobBannerHome(Context context) {
        return com.core.support.baselib.LoggerSync.getAdmob_banner_home0(context);
    }

    public static String[] getAdmobBannerOther(Context context) {
        return com.core.support.baselib.LoggerSync.getadmob_banner_other1(context);
    }

    private static int getCountClickLocal(Context context) {
        // Returns 0 when nothing is stored, as with the other integer counters here.
        return SharedHelper.getInstance(context).getIntData("count_click_local", 0);
    }

    public static int getCountShowOpenBeta(Context context) {
        return SharedHelper.getInstance(context).getIntData("count_show_openbeta", 0);
    }

    public static String[] getAdmobNativeBottomHome(Context context) {
        return com.core.support.baselib.LoggerSync.getAdmob_native_bottomhome4(context);
    }

    public static String[] getAdmobNativeSetting(Context context) {
        return com.core.support.baselib.LoggerSync.getAdmob_native_setting5(context);
    }

    public static String[] getAdmobPopupInapp(Context context) {
        return com.core.support.baselib.LoggerSync.getAdmob_popup_inapp8(context);
    }

    public static String[] getAdmobPopupExit(Context context) {
        return com.core.support.baselib.LoggerSync.getAdmob_popup_exit9(context);
    }

}
