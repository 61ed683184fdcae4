/*
 * Receives the result of the request made by DfpInterstitialLoader.load and updates that loader.
 * On success it stores the ad, attaches a DisplayCallback, marks the ad loaded, writes
 * configs.d().e() + 1 through G, notifies adFormat and callback, sends the loaded event and starts
 * the impression timer. On failure it writes d().A() + 1 through W, passes the error message and
 * code on, calls configs.b().l0(false) and sends the failed event.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

class LoadCallback extends InterstitialAdLoadCallback {

    final DfpInterstitialLoader loader;
    final Context context;

    LoadCallback(DfpInterstitialLoader loader, Context context) {
        this.loader = loader;
        this.context = context;
    }


    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        // canShow displays nothing until both the ad and the flag are set. The display callback
        // goes on before any listener is notified.
        DfpInterstitialLoader.setInterstitialAd(loader, interstitialAd);
        interstitialAd.setFullScreenContentCallback(new DisplayCallback(this));
        DfpInterstitialLoader.setAdLoaded(loader, true);
        loader.configs.d().G(loader.configs.d().e() + 1);
        AppLogger.notice(DfpInterstitialLoader.getTag(), "Interstitial ready");
        if (loader.adFormat != null) {
            loader.adFormat.onLoaded(null);
        }
        if (loader.callback != null) {
            loader.callback.onSuccess();
        }
        loader.sendStats(context, "ad_interstitial_loaded", "dfp", loader.adProfile == null ? "" : loader.adProfile.eGh(), loader.adProfile == null ? "" : loader.adProfile.Q5A());
        loader.startImpressionTimer();
        super.onAdLoaded(interstitialAd);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {

        loader.configs.d().W(loader.configs.d().A() + 1);

        AppLogger.error(DfpInterstitialLoader.getTag(), "An errorcode : " + loadAdError.getMessage());
        if (loader.adFormat != null) {
            loader.adFormat.onFailed(loadAdError.getMessage());
        }
        if (loader.callback != null) {
            loader.callback.c(loadAdError.getCode());
        }
        loader.configs.b().l0(false);
        loader.sendStats(context, "ad_interstitial_failed", "dfp", loader.adProfile == null ? "" : loader.adProfile.eGh(), loader.adProfile == null ? "" : loader.adProfile.Q5A());
        super.onAdFailedToLoad(loadAdError);

    }
}
