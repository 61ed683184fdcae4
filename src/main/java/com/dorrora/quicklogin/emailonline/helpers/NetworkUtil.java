package com.dorrora.quicklogin.emailonline.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.core.adslib.sdk.openbeta.AppContext;

/**
 * Connectivity check shared by the app and the ads library; the no-argument forms use the
 * application context.
 */
public class NetworkUtil {

    /**
     * True when the active network is connected; with no active network (airplane mode) false.
     */
    public static boolean isConnected(Context context) {
        // Each call asks the system service again, so the answer is current and nothing is cached.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network can be active but still connecting; only a connected one counts.
        return info != null && info.isConnected();
    }

    /**
     * The application context from AppContext, for callers with no context of their own.
     */
    public static boolean isConnected() {
        return isConnected(AppContext.getInstance().getContext());
    }

    /**
     * These other names all end in isConnected(Context), so they always agree.
     */
    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    public static boolean isNetworkAvailable() {
        return isConnected();
    }

    public static boolean isNetworkConnected() {
        return isConnected();
    }

    public static boolean isOnline() {
        return isConnected();
    }
}
