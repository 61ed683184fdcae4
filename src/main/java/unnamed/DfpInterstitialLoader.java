/*
 * Requests an interstitial ad through the Google Mobile Ads SDK for the ad unit in an
 * AdProfileModel, adding targeting pairs and keywords to the request. load hands a LoadCallback to
 * InterstitialAd.load. That callback and its DisplayCallback write back into this loader through
 * the static accessors at the bottom, storing the ad, setting adLoaded and reading the impression
 * timer. canShow displays the stored ad only when both the ad and the flag are set.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.calldorado.CalldoradoApplication;
import com.calldorado.ad.data_models.AdProfileModel;
import com.calldorado.stats.StatsReceiver;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class DfpInterstitialLoader extends BaseAdLoader {

    private static final String LOG_TAG = "btG";
    private InterstitialAd interstitialAd;
    private boolean adLoaded;
    private CountDownTimer countDownTimer;

    public DfpInterstitialLoader(Context context, AdProfileModel adProfileModel, AdFormat adFormat) {
        this.context = context;
        this.adProfile = adProfileModel;
        this.adFormat = adFormat;
    }

    /**
     * Reads the listener's list as alternating keys and values, so ["a","1","b","2"] gives {a=1,
     * b=2}. With an odd count, the second next() for the last key throws; the exception is printed
     * and that key is dropped. A repeated key keeps its last value, and a missing listener or list
     * gives an empty table.
     */
    private Hashtable buildTargetingParams() {
        Hashtable result = new Hashtable();
        List keyValuePairs = listener != null ? listener.getTargetingList() : null;
        if (keyValuePairs != null) {
            // The list holds keys and values in alternating order
            Iterator<String> its = keyValuePairs.iterator();
            while (its.hasNext()) {
                try {
                    result.put(its.next(), its.next());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Also refreshes adContainer as a side effect. Each value is URL-encoded as UTF-8, so "new
     * york" becomes "new+york"; keys go into the bundle unchanged.
     */
    private Bundle buildRequestBundle() {
        adContainer = CalldoradoApplication.K(context).f();
        Hashtable targetingInfo = buildTargetingParams();
        Bundle returnBundle = new Bundle();
        for (Object key : targetingInfo.keySet()) {
            try {
                String encodedString = URLEncoder.encode((String) targetingInfo.get(key), "UTF-8");
                String keyString = (String) key;
                returnBundle.putString(keyString, encodedString);
                AppLogger.e(LOG_TAG,  "Tageting info: " + keyString + "=" + encodedString);
            } catch (UnsupportedEncodingException ex) {
                ex.printStackTrace();
            }
        }
        return returnBundle;
    }

    @Override
    public void load(Context context) {
        this.context = context;
        // Cleared before each request, so canShow refuses an earlier ad until LoadCallback sets
        // the flag again.
        adLoaded = false;

        if (adProfile != null) {
            // When GDK returns true, the fixed id below replaces the profile's ad unit; otherwise
            // the current id is written back.
            if (adProfile.GDK(context)) {
                adProfile.eGh("ca-app-pub-3940256099942544/1033173712");
            } else {
                adProfile.eGh(adProfile.eGh());
            }
            AppLogger.e(LOG_TAG, "adProfileModel.getAdunitID() = " + adProfile.eGh());
        }
        final LoadCallback callback = new LoadCallback(DfpInterstitialLoader.this, context);
        Bundle returnBundle = buildRequestBundle();

        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
        SettingsHelper.getLastLocation(context);
        String keywords = SettingsHelper.getAllInOneValue(context);
        // Keywords arrive as one comma-separated string, so "a,b" adds a and b; a null or empty
        // string adds none.
        if (!TextUtils.isEmpty(keywords)) {
            String[] keywordList = keywords.split(",");
            for (String keyword : keywordList) {
                builder.addKeyword(keyword);
            }
        }
        builder.addNetworkExtrasBundle(AdMobAdapter.class, returnBundle);
        AdManagerAdRequest adRequest = builder.build();
        // The request, the stats event and the write of d().K() + 1 through d().L() all happen
        // only for a profile with a non-null ad unit.
        if (adProfile != null && adProfile.eGh() != null) {
            AppLogger.e(LOG_TAG, "loading DFP interstitial");
            InterstitialAd.load(context, adProfile.eGh(), adRequest, callback);
            StatsReceiver.c(context, adProfile, "ad_interstitial_requested", "dfp", adProfile == null ? "" : adProfile.eGh(), adProfile.Q5A());
            configs.d().L(configs.d().K()+1);
        }
    }

    @Override
    public boolean isReady() {
        return false;
    }

    /**
     * Shows the ad itself and returns true only after show was called. It casts context to
     * Activity, so the last load must have received an Activity.
     */
    @Override
    public boolean canShow() {
        if (interstitialAd != null) {
            AppLogger.e(LOG_TAG,  "Trying to display interstitial");
            if (adLoaded) {
                AppLogger.e(LOG_TAG, "Displaying loaded interstitial");
                configs.d().c0(configs.d().f0()+1);
                interstitialAd.show((Activity) context);
                return true;
            } else {
                AppLogger.i(LOG_TAG, "Interstitial not loaded");
            }
        } else {
            AppLogger.i(LOG_TAG,  "Can't display interstitial because it is null");
        }
        return false;
    }

    @Override
    public void show() {
        // Drops the stored ad, so canShow returns false until another load succeeds.
        interstitialAd = null;
        System.gc();
    }

    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public void startImpressionTimer() {
        // Runs for 1100 ms, ignoring the 100 ms ticks, then sends the impression event. If
        // onDestroy or DisplayCallback cancels it first, no impression is sent; LoadCallback
        // starts it as soon as the ad loads.
        countDownTimer = new CountDownTimer(1100, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                sendStats(context, "ad_interstitial_impression", "dfp", adProfile == null ? "" : adProfile.eGh(), adProfile.Q5A());
            }
        }.start();
    }

    static CountDownTimer getCountDownTimer(DfpInterstitialLoader loader) {
        return loader.countDownTimer;
    }

    static void setInterstitialAd(DfpInterstitialLoader loader, InterstitialAd interstitialAd) {
        loader.interstitialAd = interstitialAd;
    }

    static void setAdLoaded(DfpInterstitialLoader loader, boolean adLoaded) {
        loader.adLoaded = adLoaded;
    }

    static String getTag() {
        return LOG_TAG;
    }
}
