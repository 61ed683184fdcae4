/*
 * Holds one process-wide Context, set by init and read through getInstance, which returns null
 * until init runs.
 */
package com.core.adslib.sdk.openbeta;

import android.content.Context;

public class AppContext {

    private static AppContext instance;
    private Context context;

    public AppContext(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        // The instance is replaced only when none exists or it holds a null context, so later init
        // calls with another context are ignored.
        if (instance == null || instance.getContext() == null) {
            instance = new AppContext(context);
        }
    }

    public static AppContext getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }
}
