/*
 * Pulls Firebase Remote Config values and copies them into the app's local preference stores.
 * getInstance hands out one shared manager whose constructor sets a one-hour minimum fetch
 * interval and in-app defaults. fetchAndApply then initialises SharedPreference with the activity
 * and fetches and activates the config. Only when that task succeeds does it write each remote key
 * to EmailSharedPreference or SharedPreference and finally call EmailUtils.trackCountry. A failed
 * fetch writes nothing here.
 */
package com.dorrora.quicklogin.emailonline.data.firebase

import android.app.Activity
import com.core.adslib.sdk.important.SharedPreference
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.dorrora.quicklogin.emailonline.R
import com.dorrora.quicklogin.emailonline.utils.EmailSharedPreference
import com.dorrora.quicklogin.emailonline.utils.EmailUtils

class FirebaseRemoteManager {
    /**
     * Client for the default Firebase app; getLong, getBoolean and getString read its activated
     * values and fall back to the defaults set below.
     */
    private var remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    init {
        // A fetch within 3600 seconds of the last successful one is served from the cached config
        // instead of the network.
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600L)
            .build()

        // Neither of these calls' returned tasks is awaited.
        remoteConfig.setConfigSettingsAsync(configSettings)
        // Keys the server does not supply keep the values from this XML resource.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
    }

    fun fetchAndApply(activity: Activity) {
        // Initialised before the fetch starts, so it is set up by the time the callback writes the
        // rank and splash settings into it.
        SharedPreference.init(activity)
        // Binding the listener to the activity removes it when that activity stops, so a result
        // arriving after that is not applied.
        remoteConfig.fetchAndActivate().addOnCompleteListener(activity) { task ->
            if (task.isSuccessful) {
                EmailSharedPreference.numberOfFreeAi = remoteConfig.getLong(
                    "number_of_using_free"
                )
                EmailSharedPreference.isUsingCollapsibleBannerAdmob = remoteConfig.getBoolean(
                    "is_using_admob_collapsible_banner"
                )
                EmailSharedPreference.isUsingCollapsibleBannerAdmobMain = remoteConfig.getBoolean(
                    "is_using_admob_collapsible_banner_main"
                )
                EmailSharedPreference.setShowContinuously(
                    remoteConfig.getBoolean(
                        "is_show_continuously_banner_collapsible"
                    )
                )
                EmailSharedPreference.setShowPermission(
                    remoteConfig.getLong(
                        "case_show_permission"
                    )
                )
                EmailSharedPreference.setDelayTimeClosePermission(
                    remoteConfig.getLong(
                        "delay_time_close_activity_permission"
                    )
                )
                EmailSharedPreference.setCounterTimeRewardInter(
                    remoteConfig.getLong(
                        "counter_time_reward_inter"
                    )
                )
                SharedPreference.setShowSplashFirstOpen(
                    remoteConfig.getBoolean(
                        "is_show_splash_first_open"
                    )
                )
                // Remote Config returns numbers as Long; toInt keeps the low 32 bits, so 5 stays 5
                // but 4294967297 becomes 1.
                SharedPreference.setCountShowInterRank1(
                    remoteConfig.getLong(
                        "count_show_inter_rank_1"
                    ).toInt()
                )
                SharedPreference.setCountShowInterRank2(
                    remoteConfig.getLong(
                        "count_show_inter_rank_2"
                    ).toInt()
                )
                SharedPreference.setCountShowInterRank3(
                    remoteConfig.getLong(
                        "count_show_inter_rank_3"
                    ).toInt()
                )
                SharedPreference.setConditionCountOpenAppRank1(
                    remoteConfig.getLong(
                        "condition_count_open_app_rank_1"
                    ).toInt()
                )
                SharedPreference.setConditionCountOpenAppRank2(
                    remoteConfig.getLong(
                        "condition_count_open_app_rank_2"
                    ).toInt()
                )
                SharedPreference.setDayLimitUseAppRank1(
                    remoteConfig.getLong(
                        "limit_day_use_app_rank_1"
                    ).toInt()
                )
                SharedPreference.setDayLimitUseAppRank2(
                    remoteConfig.getLong(
                        "limit_day_use_app_rank_2"
                    ).toInt()
                )
                SharedPreference.setRankingType(
                    remoteConfig.getBoolean(
                        "ranking_type_count_open_app"
                    )
                )
                SharedPreference.setUserRankingType1(
                    remoteConfig.getString(
                        "user_ranking_type_1"
                    )
                )
                SharedPreference.setUserRankingType2(
                    remoteConfig.getString(
                        "user_ranking_type_2"
                    )
                )

                // Runs only after a successful fetch, once all the values above are stored.
                EmailUtils.trackCountry(activity)
            }
        }
    }

    companion object {
        private var instance: FirebaseRemoteManager? = null
        /**
         * Double-checked lookup: the unlocked read returns an existing instance quickly, and the
         * second read inside the lock stops two racing first callers from each building one.
         */
        fun getInstance(): FirebaseRemoteManager {
            return instance ?: synchronized(this) {
                instance ?: FirebaseRemoteManager().apply {
                    instance = this
                }
            }
        }
    }

}
