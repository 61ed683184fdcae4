/*
 * Starts the Google Mobile Ads and Facebook Audience Network SDKs and logs each one's result.
 * initAds runs both on a background coroutine, Google first, while initGoogleAds and
 * initFacebookAds start either one alone.
 */
package unnamed

import android.content.Context
import android.util.Log

import com.dorrora.quicklogin.emailonline.helpers.LogUtils
import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class AdSdkInitializer {

	companion object {

		private fun initGoogleSdk(context: Context) {
			MobileAds.initialize(context) { initializationStatus: InitializationStatus ->
				onGoogleInitStatus(initializationStatus)
			}
		}

		fun initAds(context: Context) {
			CoroutineScope(Dispatchers.Default).launch {
				// MobileAds.initialize returns before it finishes, so the Facebook start is not
				// held back until the Google callback has logged its status.
				initGoogleAds(context)
				initFacebookAds(context)
			}
		}

		private fun initFacebookSdk(context: Context) {
			// Skipping an already initialized SDK means repeated calls do not start a second
			// initialization.
			if(!AudienceNetworkAds.isInitialized(context)) {
				AudienceNetworkAds
						.buildInitSettings(context)
						.withInitListener(AudienceNetworkAds.InitListener { initResult: AudienceNetworkAds.InitResult ->
							onFacebookInitResult(initResult)
						}).initialize()
			}
		}

		private fun onFacebookInitResult(initResult: AudienceNetworkAds.InitResult) {
			LogUtils.error("initFacebook",
				"initializeAds: Facebook initialized. result = $initResult")
		}

		fun initGoogleAds(context: Context) {
			initGoogleSdk(context)
		}

		private fun onGoogleInitStatus(initializationStatus: InitializationStatus) {
            Log.d("initGoogle", "initGoogle: status = $initializationStatus")
		}

		fun initFacebookAds(context: Context) {
			initFacebookSdk(context)
		}
	}

}
