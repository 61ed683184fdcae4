// Stand-in for Firebase Analytics' FirebaseAnalytics (service SDK, replaced so that no run reaches Google): checks each event and user property like the SDK and writes it to logcat (tag "FA"); nothing is sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.regex.Pattern;

public final class FirebaseAnalytics {
    private static final String TAG = "FA";
    /** Event and user-property names: a letter, then letters, digits or underscores, at most 40. */
    private static final Pattern NAME = Pattern.compile("[a-zA-Z][a-zA-Z0-9_]{0,39}");
    private static final int MAX_USER_PROPERTY_NAME = 24;
    private static final int MAX_USER_PROPERTY_VALUE = 36;
    private static FirebaseAnalytics instance;

    private String userId;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /** Events with an invalid name are dropped, as the SDK drops them. */
    public void logEvent(String name, Bundle params) {
        // Unlike the SDK, reserved prefixes such as firebase_, google_ and ga_ are not rejected
        // here.
        if (name == null || !NAME.matcher(name).matches()) {
            Log.e(TAG, "Invalid event name, event dropped: " + name);
            return;
        }
        Log.v(TAG, "Logging event: origin=app,name=" + name + ",params=" + (params == null ? "Bundle[{}]" : params)
                + (userId == null ? "" : ",userId=" + userId));
    }

    public void setUserProperty(String name, String value) {
        if (name == null || name.length() > MAX_USER_PROPERTY_NAME || !NAME.matcher(name).matches()) {
            Log.e(TAG, "Invalid user property name, property dropped: " + name);
            return;
        }
        if (value != null && value.length() > MAX_USER_PROPERTY_VALUE) {
            Log.e(TAG, "User property value too long, property dropped: " + name);
            return;
        }
        Log.v(TAG, "Setting user property: " + name + "=" + value);
    }

    public void setUserId(String id) {
        userId = id;
        Log.v(TAG, "Setting user id: " + id);
    }
}
