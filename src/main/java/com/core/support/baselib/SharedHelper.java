/*
 * Wraps one private SharedPreferences file behind a per-application singleton with typed read and
 * write helpers. The ads settings are stored under a single key as a JSON object: storeUapps
 * converts a UappsInfo to JSON with Gson, and getUapps parses that text back. Callers get the
 * helper from getInstance, and every read and write then goes through the preferences object
 * opened in the constructor.
 */
package com.core.support.baselib;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Process-wide SharedPreferences wrapper of the support lib; the ads settings are kept in it as
 * one UappsInfo JSON.
 */
public class SharedHelper {
    private static final String PREF_NAME = "core_support_pref";
    private static final String KEY_UAPPS = "uapps_info";
    private static SharedHelper instance;
    private final Context appContext;
    private final SharedPreferences preferences;

    private SharedHelper(Context appContext) {
        this.appContext = appContext;
        preferences = appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * One instance per application; any context of it may be passed.
     */
    public static synchronized SharedHelper getInstance(Context context) {
        // Falls back to the passed context when it has no application context, so the singleton is
        // tied to whichever object ends up here.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // This is an identity check: a different context object builds a new helper over the same
        // preferences file.
        if (instance == null || instance.appContext != app) {
            instance = new SharedHelper(app);
        }
        return instance;
    }

    public String getStringData(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public long getLongData(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public int getIntData(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void storeString(String key, String value) {
        // apply updates the in-memory values at once and writes the file in the background, so a
        // read right after this call already sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public void storeLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void storeInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    /**
     * Null until storeUapps has run once.
     */
    public UappsInfo getUapps() {
        String json = preferences.getString(KEY_UAPPS, null);
        // An empty string is treated like a missing key, so both give null.
        if (json == null || json.isEmpty()) {
            return null;
        }
        return new Gson().fromJson(json, UappsInfo.class);
    }

    public void storeUapps(UappsInfo uapps) {
        preferences.edit().putString(KEY_UAPPS, new Gson().toJson(uapps)).apply();
    }
}
