/*
 * Builds Google Mobile Ads requests for an AdProfileModel and sends in-app ad event broadcasts.
 * buildAdRequest creates a builder, lets applyRequestOptions work on it, then builds it.
 * applyRequestOptions can also take a caller's own builder, on which it may pass an
 * ad_dfp_npa_requested event to StatsReceiver, add an AdMob extra and add keywords.
 * ApplovinNativeLoader uses sendAdEventBroadcast to report load results.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.calldorado.CalldoradoApplication
import com.calldorado.ad.data_models.AdProfileModel
import com.calldorado.configs.Configs
import com.calldorado.stats.StatsReceiver
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest

abstract class AdRequestUtil
{
    companion object {
        fun buildAdRequest(
            context: Context,
            adProfileModel: AdProfileModel
        ): AdRequest {
            val builder = AdRequest.Builder()

            applyRequestOptions(
                context,
                builder,
                adProfileModel
            )

            return builder.build()
        }


        fun applyRequestOptions(
            context: Context,
            adRequestBuilder: AdRequest.Builder,
            adProfileModel: AdProfileModel
        ) {
            // Steps run in order, so if a later step throws, changes already made to the builder,
            // such as the npa extra, stay on it.
            try {
                val configs: Configs = CalldoradoApplication.K(context).p()
                if (!configs.b().m0()) {
                    StatsReceiver.q(
                        context,
                        adProfileModel,
                        "ad_dfp_npa_requested",
                        adProfileModel.Q5A()
                    )
                }

                if (CalldoradoApplication.K(context).N()) {
                    if (!configs.h().b0()) {
                        val eu_extras = Bundle()
                        // An "npa" value of "1" is the AdMob adapter's flag for non-personalized
                        // ads, and it is added only when both nested checks lead here.
                        eu_extras.putString("npa", "1")
                        adRequestBuilder.addNetworkExtrasBundle(
                            AdMobAdapter::class.java,
                            eu_extras
                        )
                    }
                }

                KeywordProvider.load(context)
                val keywords = KeywordProvider.getKeywords(context)
                // Stored keywords are one comma-separated string, so "sports,news" adds two
                // keywords. Entries are not trimmed, so "a, b" adds " b".
                if (keywords != null && keywords.length > 0) {
                    val split =
                        keywords.split(",".toRegex())
                            .toTypedArray()
                    for (keyword in split) {
                        adRequestBuilder.addKeyword(keyword)
                    }
                }
            }
            catch (e: Exception) {
                // Request options are optional; failures leave the request unchanged
            }
        }

        fun sendAdEventBroadcast(context: Context, adEvent: String)
        {
            val intent = Intent()
            // Setting the package limits delivery to receivers in this app, which read the action
            // com.sdk.event.ad and the adEvent extra.
            intent.setPackage(context.packageName)
            intent.action = "com.sdk.event.ad"
            intent.putExtra("adEvent", adEvent)
            context.sendBroadcast(intent)
        }
    }

}
