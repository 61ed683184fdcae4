// Stand-in for AppsFlyer's AppsFlyerAdRevenue (the SDK can't be had here): takes the ad revenue events and
// does no network work; an event logged before initialize() is dropped, as the real SDK does.
package com.appsflyer.adrevenue;

import android.app.Application;
import android.util.Log;

import com.appsflyer.adrevenue.adnetworks.generic.MediationNetwork;

import java.util.Currency;
import java.util.Map;

public class AppsFlyerAdRevenue {

    private static final String TAG = "AppsFlyerAdRevenue";
    private static AppsFlyerAdRevenue instance;

    private final Application application;

    private AppsFlyerAdRevenue(Application application) {
        this.application = application;
    }

    public static synchronized void initialize(AppsFlyerAdRevenue adRevenue) {
        instance = adRevenue;
    }

    public static synchronized void logAdRevenue(String monetizationNetwork, MediationNetwork mediationNetwork,
                                                 Currency eventRevenueCurrency, Double eventRevenue,
                                                 Map<String, String> nonMandatory) {
        if (instance == null) {
            Log.w(TAG, "logAdRevenue called before initialize(); event dropped");
            return;
        }
        // Only writes the event to logcat, prefixed with the app's package name; the real SDK
        // passes the event on to AppsFlyer for reporting.
        Log.d(TAG, instance.application.getPackageName() + ": " + monetizationNetwork + " via " + mediationNetwork
                + " " + eventRevenue + " " + eventRevenueCurrency.getCurrencyCode() + " " + nonMandatory
                + " (not sent)");
    }

    public static class Builder {
        private final Application application;

        public Builder(Application application) {
            this.application = application;
        }

        public AppsFlyerAdRevenue build() {
            return new AppsFlyerAdRevenue(application);
        }
    }
}
