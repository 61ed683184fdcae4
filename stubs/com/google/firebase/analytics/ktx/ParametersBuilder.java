// Stand-in for Firebase Analytics KTX's ParametersBuilder (service SDK, replaced so that no run reaches Google): collects the event parameters given in `logEvent(name) { param(..) }`.
package com.google.firebase.analytics.ktx;

import android.os.Bundle;

public class ParametersBuilder {
    private final Bundle bundle = new Bundle();

    public Bundle getBundle() {
        return bundle;
    }

    public void param(String key, String value) {
        bundle.putString(key, value);
    }

    public void param(String key, double value) {
        bundle.putDouble(key, value);
    }

    public void param(String key, long value) {
        bundle.putLong(key, value);
    }
}
