// Stand-in for AppsFlyer's AppsFlyerLib (no network work here): takes the calls; once started after init it
// reports what an SDK that cannot reach AppsFlyer's servers reports: the
// conversion data lookup fails and the deep link lookup ends with a NETWORK error.
package com.appsflyer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;

public class AppsFlyerLib {

    private static final String TAG = "AppsFlyer";
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private boolean debugLog;
    private int minTimeBetweenSessions = 5;
    private long lastSessionMillis = -1;
    private String devKey;
    private AppsFlyerConversionListener conversionListener;
    private DeepLinkListener deepLinkListener;

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public synchronized void setDebugLog(boolean shouldEnable) {
        debugLog = shouldEnable;
    }

    /** Seconds that must pass between two start() calls for the second to count as a new session. */
    public synchronized void setMinTimeBetweenSessions(int seconds) {
        minTimeBetweenSessions = seconds;
    }

    public synchronized void subscribeForDeepLink(DeepLinkListener deepLinkListener) {
        this.deepLinkListener = deepLinkListener;
    }

    public synchronized AppsFlyerLib init(String key, AppsFlyerConversionListener conversionDataListener,
                                          Context context) {
        devKey = key;
        conversionListener = conversionDataListener;
        log("init with dev key " + key);
        return this;
    }

    public synchronized void start(Context context) {
        if (devKey == null || devKey.isEmpty()) {
            Log.w(TAG, "start() called before init() with a dev key; ignored");
            return;
        }
        long now = System.currentTimeMillis();
        boolean newSession = lastSessionMillis < 0 || now - lastSessionMillis >= minTimeBetweenSessions * 1000L;
        if (!newSession) {
            log("start: within " + minTimeBetweenSessions + "s of the last session, not counted");
            return;
        }
        lastSessionMillis = now;
        log("start: new session (no network work in this stand-in)");
        AppsFlyerConversionListener conversion = conversionListener;
        DeepLinkListener deepLink = deepLinkListener;
        Handler main = new Handler(Looper.getMainLooper());
        if (conversion != null) {
            main.post(() -> conversion.onConversionDataFail("No network work in this stand-in: no conversion data"));
        }
        if (deepLink != null) {
            main.post(() -> deepLink.onDeepLinking(new DeepLinkResult(null, DeepLinkResult.Error.NETWORK)));
        }
    }

    private void log(String message) {
        if (debugLog) Log.d(TAG, message);
    }
}
