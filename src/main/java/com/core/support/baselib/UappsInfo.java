/*
 * Holds the ad settings as plain fields with built-in defaults, and exposes them through getters
 * only. Gson fills the fields by reflection from the JSON kept by SharedHelper, so each field name
 * is its JSON key. Renaming a field therefore makes values that were stored earlier fall back to
 * the defaults. No setter exists, so values change only when an object is rebuilt from JSON.
 */
package com.core.support.baselib;

/**
 * Ads settings of the app, kept as one JSON object by SharedHelper. A field missing from the
 * stored JSON keeps the value it is given here.
 */
public class UappsInfo {
    //seconds
    private int splash_delay = 10;
    //minutes
    private long time_reload_api = 10;
    //minutes
    private long time_reset_click_ads = 10;
    /**
     * The name gives no unit for this value or the ones below it, so check how it is read before
     * changing the default.
     */
    private int timedelay_app_open_ads = 240;
    private int timedelay_appopen_resume = 5;
    private int check_appopen_resume = 2;
    private int count_click_ads = 5;
    private long timedelay_myserver = 0;
    /**
     * Has fourteen entries, each 1 by default. A stored JSON array replaces the whole array, with
     * whatever length the JSON gives.
     */
    private int[] flag_ads_10 = new int[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
    private boolean is_show_exit_dlg = true;
    private boolean is_show_ui_update = true;
    private int is_showfirst_openbeta = 1;
    /**
     * 1 : show on launch
     * 2 : show on resume
     * 3 : show on launch + on resume
     */
    private int show_full_open_type = 2;
    /**
     * Max ad content rating; null leaves the choice to the caller.
     */
    private String admob_fil;

    //Ad unit ids: Google's sample units, so no real inventory is asked for
    private String[] admob_app_open_beta = new String[]{"ca-app-pub-3940256099942544/9257395921"};
    /**
     * Each ad slot holds an array of unit ids, with one entry by default. Stored JSON may supply
     * more entries, fewer, or an empty array, and that array replaces the default.
     */
    private String[] admob_banner_home0 = new String[]{"ca-app-pub-3940256099942544/6300978111"};
    private String[] admob_banner_other1 = new String[]{"ca-app-pub-3940256099942544/6300978111"};
    private String[] admob_native_tophome3 = new String[]{"ca-app-pub-3940256099942544/2247696110"};
    private String[] admob_native_bottomhome4 = new String[]{"ca-app-pub-3940256099942544/2247696110"};
    private String[] admob_native_setting5 = new String[]{"ca-app-pub-3940256099942544/2247696110"};
    private String[] admob_popup_openapp7 = new String[]{"ca-app-pub-3940256099942544/1033173712"};
    private String[] admob_popup_inapp8 = new String[]{"ca-app-pub-3940256099942544/1033173712"};
    private String[] admob_popup_exit9 = new String[]{"ca-app-pub-3940256099942544/1033173712"};
    private String[] admob_reward10 = new String[]{"ca-app-pub-3940256099942544/5224354917"};
    private String[] admob_popup_detail11 = new String[]{"ca-app-pub-3940256099942544/1033173712"};

    /**
     * The getters return the fields as they are. The arrays are the object's own, so a caller that
     * writes into one changes this object.
     */
    public int getSplash_delay() {
        return splash_delay;
    }

    public long getTime_reload_api() {
        return time_reload_api;
    }

    public long getTime_reset_click_ads() {
        return time_reset_click_ads;
    }

    public int getTimedelay_app_open_ads() {
        return timedelay_app_open_ads;
    }

    public int getTimedelay_appopen_resume() {
        return timedelay_appopen_resume;
    }

    public int getCheck_appopen_resume() {
        return check_appopen_resume;
    }

    public int getCount_click_ads() {
        return count_click_ads;
    }

    public long getTimedelay_myserver() {
        return timedelay_myserver;
    }

    public int[] getFlag_ads_10() {
        return flag_ads_10;
    }

    public boolean isIs_show_exit_dlg() {
        return is_show_exit_dlg;
    }

    public boolean isIs_show_ui_update() {
        return is_show_ui_update;
    }

    public int getIs_showfirst_openbeta() {
        return is_showfirst_openbeta;
    }

    /**
     * Any int from the JSON is accepted here; nothing limits it to the three documented values.
     */
    public int getShow_full_open_type() {
        return show_full_open_type;
    }

    /**
     * By default Gson leaves null fields out of the JSON it writes, so a null value here is absent
     * from storage and reads back as null.
     */
    public String getAdmob_fil() {
        return admob_fil;
    }

    public String[] getAdmob_app_open_beta() {
        return admob_app_open_beta;
    }

    public String[] getAdmob_banner_home0() {
        return admob_banner_home0;
    }

    public String[] getAdmob_banner_other1() {
        return admob_banner_other1;
    }

    public String[] getAdmob_native_tophome3() {
        return admob_native_tophome3;
    }

    public String[] getAdmob_native_bottomhome4() {
        return admob_native_bottomhome4;
    }

    public String[] getAdmob_native_setting5() {
        return admob_native_setting5;
    }

    public String[] getAdmob_popup_openapp7() {
        return admob_popup_openapp7;
    }

    public String[] getAdmob_popup_inapp8() {
        return admob_popup_inapp8;
    }

    public String[] getAdmob_popup_exit9() {
        return admob_popup_exit9;
    }

    public String[] getAdmob_reward10() {
        return admob_reward10;
    }

    public String[] getAdmob_popup_detail11() {
        return admob_popup_detail11;
    }
}
