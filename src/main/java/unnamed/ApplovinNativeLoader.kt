/*
 * Loads one AppLovin MAX native ad and shows it inside a FrameLayout that v() always returns.
 * m(context) starts the work on a background coroutine: AppLovinSdkHolder.initialize runs
 * loadNativeAd in its callback. loadNativeAd checks the ad unit ID and SDK state, then creates a
 * MaxNativeAdLoader wired to the revenue listener and adListener. When an ad loads, the listener
 * destroys the previous ad, picks a layout from the media aspect ratio, renders into it and swaps
 * it into the container. Failures and clicks send StatsEvent records when the config check passes,
 * and failures also broadcast an ad event.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.calldorado.CalldoradoApplication
import com.calldorado.ad.GDK
import com.calldorado.ad.IoZ
import com.calldorado.ad.u7X
import com.calldorado.ad.data_models.AdProfileModel
import com.calldorado.android.R
import com.calldorado.util.IntentUtil

import kotlin.math.round

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@SuppressLint("ResourceType")
class ApplovinNativeLoader(context: Context, adProfileModel: AdProfileModel) : GDK(context, adProfileModel) {
    /**
     * Holds the ad currently shown, so the next successful load can destroy it through
     * nativeAdLoader before replacing it.
     */
    private var ad: MaxAd? = null
    /**
     * Created once per instance, so callers that hold it from v() see each newly loaded ad without
     * fetching the view again.
     */
    private val containerView = FrameLayout(context)

    companion object {
        private fun trackRevenue(context: Context, ad: MaxAd) {
            // Negative revenue is reported as 0.0; any non-negative value passes unchanged.
            val revenue = ad.revenue.coerceAtLeast(0.0)
            // Network names containing admob in any letter case, such as "Google AdMob", are
            // reported as "admob"; others keep their own name.
            val network = if (!ad.networkName.contains("admob", true)) {
                ad.networkName
            } else {
                "admob"
            }
            val bundle = bundleOf(
                "ad_platform" to "appLovin",
                "ad_source" to network,
                "ad_format" to ad.format.label,
                "ad_unit_name" to ad.adUnitId,
                "value" to revenue,
                "currency" to "USD"
            )

            // Passes an ad_impression event, typed as a firebase external broadcast, with the
            // revenue bundle, in which the currency is fixed to USD.
            IntentUtil.j(
                context,
                "ad_impression",
                IntentUtil.EXTERNAL_BROADCAST_TYPE.firebase,
                null,
                bundle
            )
        }
    }

    /**
     * Assigned only in loadNativeAd after the SDK reports it is initialized. The listener
     * callbacks come only from this loader, so they see it assigned.
     */
    private lateinit var nativeAdLoader: MaxNativeAdLoader

    private val adListener = object : MaxNativeAdListener() {

        private fun openAdLink(context: Context, view: View?) {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.applovin.com"))
                // A new-task flag is needed to start an activity from a context that is not an
                // Activity. If nothing can handle the link, the exception is printed and the click
                // does nothing else.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onNativeAdClicked(maxAd: MaxAd) {
            super.onNativeAdClicked(maxAd)

            IoZ.h(CalldoradoApplication.K(context))

            j()
            c(context, adProfileModel,
                "applovin_open_bidding", adProfileModel.eGh() ?: "", adProfileModel.Q5A())

            t(context, "applovin_open_bidding")

            // The waterfall StatsEvent is sent only when this config check is true; the click has
            // already been reported above either way.
            if (CalldoradoApplication.K(context).p().b().G()) {

                val waterfall = try {
                    // Maps the mediation waterfall to JSON. A missing waterfall gives null, and a
                    // mapping exception still lets the event be sent.
                    maxAd.waterfall?.let { WaterfallJsonMapper(it) }?.toJson()
                } catch (e: Exception) {
                    e.printStackTrace()
                    Unit
                }
                val statsEvent = StatsEvent(
                    "applovin_open_bidding", "ad_click",
                    null, null,
                    s(),
                    waterfall?.toString(), hashCode()
                )
                o(statsEvent)
            }

        }

        override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
            super.onNativeAdLoadFailed(adUnitId, error)

            d(
                context, adProfileModel,
                "ad_failed", "applovin_open_bidding", adProfileModel.eGh() ?: "", adProfileModel.Q5A()
            )

            e.b(error.message ?: "Unknown")

            // For example, a code of 3 with message Timeout broadcasts onAdFailedToLoad#3#Timeout.
            AdRequestUtil.sendAdEventBroadcast(
                context,
                "onAdFailedToLoad#" + error.code + "#" + error.message
            )

            if (CalldoradoApplication.K(context).p().b().G()) {
                val waterfall = try {
                    error.waterfall?.let { WaterfallJsonMapper(it) }?.toJson()
                } catch (e: Exception) {
                    e.printStackTrace()
                    Unit
                }
                Logger.e(u7X.i, "info as json = $waterfall")
                val statsEvent = StatsEvent(
                    "applovin_open_bidding", "ad_failed",
                    error.code, error.message,
                    s(),
                    waterfall?.toString(), hashCode()
                )
                o(statsEvent)

            }
        }

        override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {

            var adView: MaxNativeAdView? = nativeAdView

            // Destroying the previous ad first keeps only one loaded ad alive per instance.
            this@ApplovinNativeLoader.ad?.let {
                nativeAdLoader.destroy(it)
            }

            // When the ad has no native data, nothing is rendered here and the view handed in by
            // the SDK is used as it stands.
            ad.nativeAd?.let {
                var aspectRation = it.mediaContentAspectRatio
                Logger.e(u7X.i, "onNativeAdLoaded: media content aspect ratio = $aspectRation")
                // A NaN or zero ratio from the SDK falls back to the main image's width/height,
                // and otherwise to 1.9.
                if (aspectRation.isNaN() || aspectRation == 0f) {
                    try {
                        val intrinsicHeight = it.mainImage?.drawable?.intrinsicHeight?.toFloat()
                        val intrinsicWidth = it.mainImage?.drawable?.intrinsicWidth?.toFloat()

                        if (intrinsicHeight != null &&
                            intrinsicWidth != null &&
                            intrinsicHeight > 0f &&
                            intrinsicWidth > 0f
                        ) {
                            // Note that this is width over height, the same as the SDK's
                            // aspect ratio. For example, 1000x500 gives 2.0.
                            aspectRation = intrinsicWidth / intrinsicHeight
                            Logger.e(
                                u7X.i,
                                "onNativeAdLoaded: aspect ratio is nan or 0f, intrinsic height = $intrinsicHeight"
                            )
                            Logger.e(
                                u7X.i,
                                "onNativeAdLoaded: aspect ratio is nan or 0f, intrinsic width = $intrinsicWidth"
                            )
                        } else {
                            aspectRation = 1.9f
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // The ratio is still NaN or zero here only if reading the image threw. 0f then
                // rounds to 0.0 and gets the default template.
                adView = if (aspectRation.isNaN() || aspectRation == 0f) {
                    getDynamicAdViewFromRation(0f)
                } else {
                    getDynamicAdViewFromRation(aspectRation)
                }
                // Fills the view built for the chosen template with this ad's assets.
                nativeAdLoader.render(adView, ad)
            }


            // Only if the chosen view contains this TextView does a click on it open the fixed
            // link through openAdLink.
            adView?.findViewById<TextView>(R.id.a2)?.setOnClickListener { view ->
                openAdLink(context, view)
            }

            d(
                context, adProfileModel,
                "ad_loaded", "applovin_open_bidding", adProfileModel.eGh(), adProfileModel.Q5A() ?: ""
            )

            AdRequestUtil.sendAdEventBroadcast(
                context,
                "onAdLoaded"
            )
            this@ApplovinNativeLoader.ad = ad
            CalldoradoApplication.K(context).p().b()
                .j(this@ApplovinNativeLoader.ad?.networkName)
            // Clearing before adding keeps exactly one ad view in the container, so l() reflects
            // the latest ad.
            containerView.removeAllViews()
            containerView.setBackgroundColor(Color.WHITE)
            containerView.addView(adView)

            e.a()

            if (CalldoradoApplication.K(context).p().b().G()) {
                val waterfall = try {
                    ad.waterfall?.let { WaterfallJsonMapper(it) }?.toJson()
                } catch (e: Exception) {
                    e.printStackTrace()
                    Unit
                }

                val statsEvent = StatsEvent(
                    "applovin_open_bidding", "ad_success",
                    null, null,
                    s(),
                    waterfall?.toString(), hashCode()
                )
                o(statsEvent)
            }
        }
    }

    //Returns a matching native ad view quite simply from the aspect ratio of the ad
    private fun getDynamicAdViewFromRation(aspectRatio: Float) : MaxNativeAdView {
        // Rounds to three decimals before matching the ranges, so 1.2004 becomes 1.2 and falls in
        // the square range rather than the 1.3 one.
        val roundedAspectRatio = try {
            round(aspectRatio * 1000.0) / 1000.0
        } catch (e: Exception) {
            e.printStackTrace()
            0.0
        }
        Logger.e(u7X.i, "getDynamicAdViewFromRation: rounded ratio = $roundedAspectRatio")

        val adTemplate: Int

        // For example, 1.25 picks layout p, 1.0 picks o and 0.5 picks n. 1.9, anything that rounds
        // above 1.4, and anything that rounds to 0 or below all pick the default m.
        when (roundedAspectRatio) {
            //1.3 aspect ratio.
            in 1.201..1.400 -> {
                adTemplate = R.layout.p
                Logger.e(u7X.i, "getDynamicAdViewFromRation: template 1.3")
            }
            //square aspect ratio
            in 0.700..1.200 -> {
                adTemplate = R.layout.o
                Logger.e(u7X.i, "getDynamicAdViewFromRation: template 1")
            }
            //Vertical images
            in 0.001..0.699 -> {
                adTemplate = R.layout.n
                Logger.e(u7X.i, "getDynamicAdViewFromRation: template 0.5")
            }
            else -> {
                //1.91 aspect ratio if no match
                adTemplate = R.layout.m
                Logger.e(u7X.i, "getDynamicAdViewFromRation: template default, 1.91")
            }
        }

        // The same view ids are bound whichever template was chosen.
        val builder = MaxNativeAdViewBinder.Builder(adTemplate)
                .setOptionsContentViewGroupId(R.id.m)
                .setTitleTextViewId(R.id.r3)
                .setBodyTextViewId(R.id.A)
                .setAdvertiserTextViewId(R.id.n)
                .setIconImageViewId(R.id.u1)
                .setMediaContentViewGroupId(R.id.X1)
                .setCallToActionButtonId(R.id.X0)
                .build()

        val nativeAdView = MaxNativeAdView(builder, m)
        val layout = nativeAdView.findViewById<LinearLayout>(R.id.X1)
        // Title and body are set to black, matching the white background the container gets on
        // load.
        nativeAdView.titleTextView.setTextColor(m.getColor(android.R.color.black))
        nativeAdView.bodyTextView.setTextColor(m.getColor(android.R.color.black))
        val layoutParams = layout.layoutParams as? ConstraintLayout.LayoutParams
        if (layoutParams != null) {
            // A single number as a ConstraintLayout dimension ratio means width over height, so
            // "1.25" makes the media area 1.25 times as wide as it is tall.
            layoutParams.dimensionRatio = roundedAspectRatio.toString()
        }
        layout.layoutParams = layoutParams

        return nativeAdView
    }

    private fun loadNativeAd(context: Context) {

        // Each check below ends the request early with a message passed to e.b, so no loader is
        // created and no listener callback fires.
        if(l?.eGh().isNullOrEmpty()) {
            e.b("No ad unit ID for ApplovinNativeLoader")
            return
        }

        if(l == null || !l.FRg()) {
            e.b("Force no fill")
            return
        }

        if (AppLovinSdkHolder.getSdk() == null) {
            e.b("loading with a null applovin instance")
            return
        }

        // The null case was handled above; an SDK that exists but is not yet initialized is
        // reported rather than loaded.
        AppLovinSdkHolder.getSdk()?.let { applovinInstance ->

            if(applovinInstance.isInitialized) {
                nativeAdLoader = MaxNativeAdLoader(l.eGh(), applovinInstance, context)
                // Listeners are set before loadAd so that the first revenue and load callbacks are
                // not missed.
                nativeAdLoader.setRevenueListener { ad -> trackRevenue(context, ad) }
                nativeAdLoader.setNativeAdListener(adListener)
                nativeAdLoader.loadAd()
            } else {
                e.b("loading with an uninitialized applovin instance")
            }

        }

    }

    override fun m(context: Context) {
        // Runs on a new Default-dispatcher scope, so m returns at once; loadNativeAd is called
        // from the callback of AppLovinSdkHolder.initialize.
        CoroutineScope(Dispatchers.Default).launch {
            AppLovinSdkHolder.initialize(context) {

                Logger.e(u7X.i, "requestAd: requesting ad")
                loadNativeAd(context)

            }
        }

    }

    override fun l(): Boolean {
        // True once any ad view has been added. The container is cleared only right before the
        // next ad view is added, so it stays true afterwards.
        return containerView.childCount > 0
    }

    override fun v(): ViewGroup {
        return containerView
    }
}
