// Stand-in for Qonversion's QRemoteConfig (the SDK can't be had here): the payload of a remote configuration. The stand-in Qonversion has none to serve; the app also reads one back from its preferences through Gson.
package com.qonversion.android.sdk.dto;

import java.util.Collections;
import java.util.Map;

public final class QRemoteConfig {
    private Map<String, Object> payload;

    public Map<String, Object> getPayload() {
        return payload == null ? Collections.<String, Object>emptyMap() : payload;
    }

    @Override
    public String toString() {
        return "QRemoteConfig(payload=" + getPayload() + ")";
    }
}
