// Stand-in for Facebook Audience Network's AudienceNetworkAds (the SDK can't be had here): initialisation completes at once, once per app, and goes over no network.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AudienceNetworkAds {

    private static volatile boolean initialized;

    private AudienceNetworkAds() {
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder(context);
    }

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    /**
     * Audience Network's InitResult has isSuccess() and getMessage(); this one has neither, so
     * only toString tells the outcome.
     */
    public interface InitResult {
    }

    public static final class InitSettingsBuilder {
        private final Context context;
        private InitListener initListener;

        private InitSettingsBuilder(Context context) {
            this.context = context;
        }

        public InitSettingsBuilder withInitListener(InitListener initListener) {
            this.initListener = initListener;
            return this;
        }

        /** Marks the SDK initialised and tells the listener on the main thread. */
        public void initialize() {
            if (context == null) {
                throw new IllegalArgumentException("Context can't be null");
            }
            InitListener listener = initListener;
            new Handler(Looper.getMainLooper()).post(() -> {
                initialized = true;
                if (listener != null) {
                    listener.onInitialized(new InitResult() {
                        @Override
                        public String toString() {
                            return "InitResult{success=true, message='Initialized'}";
                        }
                    });
                }
            });
        }
    }
}
