// Stand-in for Qonversion's QonversionRemoteConfigCallback (the SDK can't be had here): gets a remote configuration, or an error.
package com.qonversion.android.sdk.listeners;

import com.qonversion.android.sdk.dto.QRemoteConfig;
import com.qonversion.android.sdk.dto.QonversionError;

public interface QonversionRemoteConfigCallback {
    void onSuccess(QRemoteConfig remoteConfig);

    void onError(QonversionError error);
}
