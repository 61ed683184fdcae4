// Stand-in for Google's UMP UserMessagingPlatform (the SDK can't be had here): consent is never required, so no form is shown; the outcome of an update is kept across launches like the SDK's.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {

    private static ConsentInformation consentInformation;

    private UserMessagingPlatform() {
    }

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (consentInformation == null) {
            consentInformation = new StoredConsentInformation(context.getApplicationContext());
        }
        return consentInformation;
    }

    /** No form is required, so the listener is told at once (on the main thread) that there was no error. */
    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
    }

    /** Until a first update completes nothing is known, and ads may not be requested yet. */
    private static final class StoredConsentInformation implements ConsentInformation {
        private static final String KEY_NOT_REQUIRED = "consent_not_required";
        private final SharedPreferences preferences;

        StoredConsentInformation(Context context) {
            preferences = context.getSharedPreferences("ump_consent", Context.MODE_PRIVATE);
        }

        @Override
        public boolean canRequestAds() {
            return preferences.getBoolean(KEY_NOT_REQUIRED, false);
        }

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                             OnConsentInfoUpdateSuccessListener onSuccess,
                                             OnConsentInfoUpdateFailureListener onFailure) {
            // Always succeeds and ignores the activity and parameters, unlike the SDK, whose
            // update goes over the network and can report failure.
            new Handler(Looper.getMainLooper()).post(() -> {
                preferences.edit().putBoolean(KEY_NOT_REQUIRED, true).apply();
                onSuccess.onConsentInfoUpdateSuccess();
            });
        }
    }
}
