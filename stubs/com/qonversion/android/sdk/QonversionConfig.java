// Stand-in for Qonversion's QonversionConfig (the SDK can't be had here): holds the project key, launch mode, environment and cache lifetime the app sets.
package com.qonversion.android.sdk;

import android.content.Context;

import com.qonversion.android.sdk.dto.QEnvironment;
import com.qonversion.android.sdk.dto.QLaunchMode;
import com.qonversion.android.sdk.dto.entitlements.QEntitlementsCacheLifetime;

public final class QonversionConfig {
    private final String projectKey;
    private final QLaunchMode launchMode;
    private final QEnvironment environment;
    private final QEntitlementsCacheLifetime entitlementsCacheLifetime;

    private QonversionConfig(String projectKey, QLaunchMode launchMode,
                             QEnvironment environment, QEntitlementsCacheLifetime entitlementsCacheLifetime) {
        this.projectKey = projectKey;
        this.launchMode = launchMode;
        this.environment = environment;
        this.entitlementsCacheLifetime = entitlementsCacheLifetime;
    }

    @Override
    public String toString() {
        return "QonversionConfig(projectKey=" + projectKey + ", launchMode=" + launchMode
                + ", environment=" + environment + ", entitlementsCacheLifetime=" + entitlementsCacheLifetime + ")";
    }

    public static final class Builder {
        private final Context context;
        private final String projectKey;
        private final QLaunchMode launchMode;
        private QEnvironment environment = QEnvironment.Production;
        private QEntitlementsCacheLifetime entitlementsCacheLifetime;

        public Builder(Context context, String projectKey, QLaunchMode launchMode) {
            this.context = context;
            this.projectKey = projectKey;
            this.launchMode = launchMode;
        }

        public Builder setEnvironment(QEnvironment environment) {
            this.environment = environment;
            return this;
        }

        public Builder setEntitlementsCacheLifetime(QEntitlementsCacheLifetime lifetime) {
            this.entitlementsCacheLifetime = lifetime;
            return this;
        }

        public QonversionConfig build() {
            if (context == null) {
                throw new IllegalArgumentException("Qonversion needs a context");
            }
            if (projectKey == null || projectKey.trim().isEmpty()) {
                throw new IllegalStateException("Qonversion project key is empty");
            }
            // The context passed to the Builder is only checked for null and is not carried into
            // the built config, whereas the SDK's builder keeps the application context for the
            // SDK to use.
            return new QonversionConfig(projectKey, launchMode, environment, entitlementsCacheLifetime);
        }
    }
}
