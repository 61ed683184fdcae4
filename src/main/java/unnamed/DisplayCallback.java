/*
 * Full-screen callback that LoadCallback attaches to each loaded interstitial. It reports display
 * and dismissal stats through the loader, and on dismissal it cancels the loader's impression
 * timer.
 */
package unnamed;

import android.os.CountDownTimer;

import com.google.android.gms.ads.FullScreenContentCallback;

class DisplayCallback extends FullScreenContentCallback {
    final LoadCallback loadCallback;


    DisplayCallback(LoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Cancelling here means an ad closed within 1100 ms of loading produces a closed event but
        // no impression event; a null timer is skipped.
        CountDownTimer timer =
                DfpInterstitialLoader.getCountDownTimer(loadCallback.loader);
        if (timer != null) {
            timer.cancel();
        }
        loadCallback.loader.sendStats(loadCallback.context, "ad_interstitial_closed", "dfp", loadCallback.loader.adProfile == null ? "" : loadCallback.loader.adProfile.eGh(), loadCallback.loader.adProfile == null ? "" : loadCallback.loader.adProfile.Q5A());
        super.onAdDismissedFullScreenContent();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        loadCallback.loader.sendStats(loadCallback.context, "ad_interstitial_displayed", "dfp", loadCallback.loader.adProfile == null ? "" : loadCallback.loader.adProfile.eGh(), loadCallback.loader.adProfile == null ? "" : loadCallback.loader.adProfile.Q5A());
        super.onAdShowedFullScreenContent();
    }
}
