// Stand-in for AppLovin MAX's MaxNativeAd (the SDK can't be had here): the assets of a served native ad; the stand-in loader never serves one.
package com.applovin.mediation.nativeAds;

import android.graphics.drawable.Drawable;

public abstract class MaxNativeAd {

    public abstract float getMediaContentAspectRatio();

    public abstract MaxNativeAdImage getMainImage();

    public static class MaxNativeAdImage {
        private final Drawable drawable;

        public MaxNativeAdImage(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }
}
