// Stand-in for the Calldorado SDK's Calldorado class (the SDK is served from its vendor's repository only): it keeps the conditions, stats and after-call view it is given and does no network work.
package com.calldorado;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Only the members the app calls, under the names its callers use: {@code i} sends a stat,
 * {@code a} accepts conditions, {@code k} starts the SDK, {@code l} tells it the user is now
 * premium, {@code j} sets the custom after-call view. Accepted conditions live in
 * SharedPreferences as the SDK keeps them; the rest is held in memory.
 */
public final class Calldorado {

    private static final String PREFS = "calldorado_stand_in";
    private static final String KEY_CONDITION = "condition_";

    private static final List<String> sentStats = new ArrayList<>();
    private static View aftercallCustomView;
    private static boolean started;
    private static boolean premium;

    private Calldorado() {
    }

    /** The conditions a user accepts before the SDK may run. */
    public enum Condition {
        EULA,
        PRIVACY_POLICY
    }

    /** Told the phone number once the phone state is known. */
    public interface OnPhoneReadyCallback {
        void a(String phoneNumber);
    }

    /** Sends a stat event (sendStat): the stand-in records its name. */
    public static void i(Context context, String stat) {
        if (stat == null) {
            return;
        }
        synchronized (sentStats) {
            sentStats.add(stat);
        }
    }

    /** Every condition with whether it is accepted; a condition never accepted maps to false. */
    public static HashMap<Condition, Boolean> getAcceptedConditions(Context context) {
        SharedPreferences prefs = prefs(context);
        HashMap<Condition, Boolean> conditions = new HashMap<>();
        for (Condition condition : Condition.values()) {
            conditions.put(condition, prefs.getBoolean(KEY_CONDITION + condition.name(), false));
        }
        return conditions;
    }

    /** Accepts (or withdraws) the given conditions; conditions not in the map keep their state. */
    public static void a(Context context, Map<Condition, Boolean> conditions) {
        if (conditions == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs(context).edit();
        for (Map.Entry<Condition, Boolean> entry : conditions.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                editor.putBoolean(KEY_CONDITION + entry.getKey().name(), entry.getValue());
            }
        }
        editor.apply();
    }

    /** Starts the SDK; it only counts as started once the EULA and privacy policy are accepted. */
    public static void k(Activity activity) {
        Map<Condition, Boolean> conditions = getAcceptedConditions(activity);
        started = Boolean.TRUE.equals(conditions.get(Condition.EULA))
                && Boolean.TRUE.equals(conditions.get(Condition.PRIVACY_POLICY));
    }

    /** Tells the SDK the user has bought premium. */
    public static void l(Activity activity) {
        premium = true;
    }

    /** Sets the custom view shown on the after-call screen; the latest one replaces the last. */
    public static void j(Context context, View view) {
        aftercallCustomView = view;
    }

    /** Test-only: the after-call view last handed to {@link #j}, or null. */
    public static View getAftercallCustomViewForTesting() {
        return aftercallCustomView;
    }

    /** Test-only: the stat names sent through {@link #i}, oldest first. */
    public static List<String> getSentStatsForTesting() {
        synchronized (sentStats) {
            return Collections.unmodifiableList(new ArrayList<>(sentStats));
        }
    }

    /** Test-only: whether {@link #k} ran with both conditions accepted. */
    public static boolean isStartedForTesting() {
        return started;
    }

    /** Test-only: whether {@link #l} was called. */
    public static boolean isPremiumForTesting() {
        return premium;
    }

    /** Test-only: forgets the in-memory state (stats, view, started, premium). */
    public static void resetForTesting() {
        synchronized (sentStats) {
            sentStats.clear();
        }
        aftercallCustomView = null;
        started = false;
        premium = false;
    }

    private static SharedPreferences prefs(Context context) {
        Context app = context.getApplicationContext();
        return (app != null ? app : context).getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
