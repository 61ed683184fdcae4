package com.dorrora.quicklogin.emailonline.utils

import android.content.Context
import android.os.Build
import java.util.Locale

object SettingsChecker {
    /**
     * Brands whose auto-start manager stops background work unless the user allows the app.
     */
    private val AUTO_MANAGER_BRANDS = listOf("xiaomi", "oppo", "vivo", "letv", "honor", "huawei")

    /**
     * True on one of those brands until the user has granted the auto-start permission.
     */
    fun shouldShowAutomanagerWarning(context: Context): Boolean {
        // Locale.ROOT keeps the match stable under locales with other casing rules, such as
        // Turkish.
        if (Build.BRAND.lowercase(Locale.ROOT) !in AUTO_MANAGER_BRANDS) return false
        return !EmailSharedPreference.isGrantAutomanagerChinaDevice
    }
}
