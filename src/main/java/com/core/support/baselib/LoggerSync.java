/*
 * Static accessors over the stored UappsInfo. init seeds a default record once, and each getter
 * then asks SharedHelper for the record at call time, so no value is cached in this class and a
 * record stored later is seen by the next call. The in-app purchase flag is kept apart from that
 * record, as an int under its own key. The date getter ignores its context and reads only the
 * device clock.
 */
package com.core.support.baselib;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Ads settings for AdsTestUtils. Every getter reads the UappsInfo kept by SharedHelper; before
 * init has stored one, the UappsInfo defaults are used.
 */
public class LoggerSync {

    /**
     * Key of the purchase flag, which is stored as 1 for true and 0 for false rather than inside
     * UappsInfo.
     */
    private static final String KEY_IN_APP_PURCHASE = "in_app_purchase";

    /**
     * Stores the default settings on the first run, so later reads find them.
     */
    public static void init(Context context) {
        // The null check keeps init from overwriting a record that is already stored, so repeated
        // calls on later starts leave the stored settings as they are.
        SharedHelper helper = SharedHelper.getInstance(context);
        if (helper.getUapps() == null) {
            helper.storeUapps(new UappsInfo());
        }
    }

    public static void setInAppPurchase(Context context, boolean ok) {
        SharedHelper.getInstance(context).storeInt(KEY_IN_APP_PURCHASE, ok ? 1 : 0);
    }

    private static UappsInfo uapps(Context context) {
        // Read on every getter call, so each setting reflects the stored record at that moment.
        UappsInfo uapps = SharedHelper.getInstance(context).getUapps();
        // The fallback is built but not stored, so every call made before init creates a fresh
        // default object and nothing is persisted until init runs.
        return uapps != null ? uapps : new UappsInfo();
    }

    public static int getSplash_delay(Context context) {
        return uapps(context).getSplash_delay();
    }

    public static long getTime_reload_api(Context context) {
        return uapps(context).getTime_reload_api();
    }

    public static long getTime_reset_click_ads(Context context) {
        return uapps(context).getTime_reset_click_ads();
    }

    /**
     * Today's date as yyyyMMdd from the device clock, so the click counters reset once a day.
     */
    public static String getTime_server_current(Context context) {
        // A new formatter is made per call, and Locale.US keeps the digits ASCII whatever the
        // device locale. The default time zone picks the day, so the string changes at local
        // midnight and moves with a time zone change.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    public static int getTimedelay_app_open_ads(Context context) {
        return uapps(context).getTimedelay_app_open_ads();
    }

    public static int getTimedelay_appopen_resume(Context context) {
        return uapps(context).getTimedelay_appopen_resume();
    }

    public static int getCheck_appopen_resume(Context context) {
        return uapps(context).getCheck_appopen_resume();
    }

    public static int getCount_click_ads(Context context) {
        return uapps(context).getCount_click_ads();
    }

    public static long getTimedelay_myserver(Context context) {
        return uapps(context).getTimedelay_myserver();
    }

    public static int[] getFlag_ads_10(Context context) {
        return uapps(context).getFlag_ads_10();
    }

    /**
     * The boolean settings come from UappsInfo's is-prefixed getters, passed on unchanged.
     */
    public static boolean getIs_show_exit_dlg(Context context) {
        return uapps(context).isIs_show_exit_dlg();
    }

    public static boolean getIs_show_ui_update(Context context) {
        return uapps(context).isIs_show_ui_update();
    }

    public static int getIs_showfirst_openbeta(Context context) {
        return uapps(context).getIs_showfirst_openbeta();
    }

    /**
     * Returns the stored show_full_open_type value under a different method name, with no mapping
     * applied.
     */
    public static int getShowFullOpenType(Context context) {
        return uapps(context).getShow_full_open_type();
    }

    public static String[] getAdmobAppOpenBeta(Context context) {
        return uapps(context).getAdmob_app_open_beta();
    }

    public static String[] getAdmob_banner_home0(Context context) {
        return uapps(context).getAdmob_banner_home0();
    }

    public static String[] getadmob_banner_other1(Context context) {
        return uapps(context).getAdmob_banner_other1();
    }

    public static String[] getAdmob_native_tophome3(Context context) {
        return uapps(context).getAdmob_native_tophome3();
    }

    public static String[] getAdmob_native_bottomhome4(Context context) {
        return uapps(context).getAdmob_native_bottomhome4();
    }

    public static String[] getAdmob_native_setting5(Context context) {
        return uapps(context).getAdmob_native_setting5();
    }

    public static String[] getAdmob_popup_openapp7(Context context) {
        return uapps(context).getAdmob_popup_openapp7();
    }

    public static String[] getAdmob_popup_inapp8(Context context) {
        return uapps(context).getAdmob_popup_inapp8();
    }

    public static String[] getAdmob_popup_exit9(Context context) {
        return uapps(context).getAdmob_popup_exit9();
    }

    public static String[] getAdmob_reward10(Context context) {
        return uapps(context).getAdmob_reward10();
    }

    public static String[] getAdmob_popup_detail11(Context context) {
        return uapps(context).getAdmob_popup_detail11();
    }
}
